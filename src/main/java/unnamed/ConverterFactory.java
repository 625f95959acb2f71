/*
 * Builds chunk decoders over the list handed to the AdCallback constructor, choosing the decoder
 * class and its mode from the type given at construction.
 */
package unnamed;

import java.util.List;

public final class ConverterFactory extends AdCallback {
    public final int type;

    public ConverterFactory(List list, int i) {
        super(0, list);
        this.type = i;
    }

    @Override
    public final ChunkDecoder create() {
        // Types 0 and 2 give IntChunkDecoder with modes 0 and 1, and any value outside 0–5 gives
        // mode 2; types 1, 3 and 4 give UnsignedChunkDecoder with modes 0, 1 and 2; type 5 gives
        // ListChunkDecoder.
        switch (this.type) {
            case 0:
                return new IntChunkDecoder((List) this.items, 0);
            case 1:
                return new UnsignedChunkDecoder((List) this.items, 0);
            case 2:
                return new IntChunkDecoder((List) this.items, 1);
            case 3:
                return new UnsignedChunkDecoder((List) this.items, 1);
            case 4:
                return new UnsignedChunkDecoder((List) this.items, 2);
            case 5:
                return new ListChunkDecoder((List) this.items);
            default:
                return new IntChunkDecoder((List) this.items, 2);
        }
    }
}
