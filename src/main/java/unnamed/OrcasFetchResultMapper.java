/*
 * Maps the outcome of a program fetch to a yl0 result whose format code names that outcome, with
 * the case chosen by kind. Kind 0 takes an i11 response, checks its status code and body, then
 * decodes and parses a w7 program and verifies it through the fetcher. A verified program yields
 * new metadata plus program bytes. Kind 1 and any other kind map an UnknownHostException or a
 * SocketException to format 13 after logging an event specific to each. The logger g and verifier
 * h come from the fetcher, and the class holds no other state.
 */
package unnamed;

import android.text.TextUtils;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * An {@link ApplyFunction} that parses the output from the Orcas
 * fetch.
 */
public final class OrcasFetchResultMapper implements ApplyFunction {
    /**
     * 0 maps a response, 1 an unknown-host failure, and any other value a socket failure. The
     * input must have the matching type or the cast throws.
     */
    public final int kind;

    public final dramerex.mm2 fetcher;

    public OrcasFetchResultMapper(final dramerex.mm2 fetcher, final int kind) {
        this.kind = kind;
        this.fetcher = fetcher;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0: {
                final dramerex.i11 response = (dramerex.i11) input;
                final dramerex.vi3 logger = this.fetcher.g;
                // Any status other than 200 is logged as code 20002, with text decoded as UTF-8
                // from jt3.b(), and gives format 7. The body is never read in this case.
                if (response.a != 200) {
                    final dramerex.yk0 unspecified = dramerex.yk0.EVENT_ID_UNSPECIFIED;
                    byte[] array = dramerex.jt3.b();
                    final String s = new String(array, StandardCharsets.UTF_8);
                    logger.a.a(20002, -1L, null, s);
                    final ProtoOptionsBuilder builder = dramerex.yl0.s();
                    builder.setFormat(7);
                    final dramerex.yl0 result = (dramerex.yl0) builder.build();
                    return result;
                }
                try {
                    // The body is decoded with the platform default charset, unlike the UTF-8 text
                    // above.
                    final String body = new String(response.b);
                    // An empty body gives format 8. A null body array makes the String constructor
                    // throw, which ends in the catch below as format 6.
                    if (TextUtils.isEmpty(body)) {
                        logger.b(dramerex.yk0.EVENT_ID_ORCAS_FETCHER_PROGRAM_EMPTY_RESPONSE);
                        final ProtoOptionsBuilder builder = dramerex.yl0.s();
                        builder.setFormat(8);
                        final dramerex.yl0 result = (dramerex.yl0) builder.build();
                        return result;
                    }
                    final byte[] bytes = StringDecoder.decode(body, true);
                    final dramerex.w7 program = dramerex.w7.a(bytes, dramerex.nl0.b());
                    // The program is used only when p().r() and p().s() are both true. Otherwise
                    // it is logged as an empty response and gives format 8, the same result as an
                    // empty body.
                    if (program.p().r() && program.p().s()) {
                        // A program rejected by the fetcher's h.a check gives format 12 before any
                        // metadata is built.
                        if (!this.fetcher.h.a(program)) {
                            logger.b(dramerex.yk0.EVENT_ID_ORCAS_FETCHER_PROGRAM_SIGNATURE_VERIFICATION_FAILURE);
                            final ProtoOptionsBuilder builder = dramerex.yl0.s();
                            builder.setFormat(12);
                            final dramerex.yl0 result = (dramerex.yl0) builder.build();
                            return result;
                        }
                        final ProtoOptionsBuilder builder = dramerex.yl0.s();
                        // The metadata takes p().q() and has every entry of program.o() appended
                        // to its list. The result holds that metadata, the p().p() bytes and
                        // format 2.
                        final com.google.protobuf.GeneratedMessageLite.Builder metadataBuilder = dramerex.rm2.t();
                        final dramerex.r92 q = program.p().q();
                        metadataBuilder.b();
                        ((dramerex.rm2) metadataBuilder.b).a(q);
                        final ExtensionOrBuilder extensions = program.o();
                        metadataBuilder.b();
                        final dramerex.rm2 pending = (dramerex.rm2) metadataBuilder.b;
                        final ExtensionOrBuilder list = dramerex.rm2.b(pending);
                        // Replace the list with a larger copy when it cannot be modified.
                        if (!((dramerex.j) list).a) {
                            final dramerex.jb1 growable = (dramerex.jb1) list;
                            // For example, with c = 3 the replacement list comes from
                            // growable.a(6). rm2.b is called again below, so the append reaches
                            // the new list and not the old one.
                            dramerex.rm2.d(pending, growable.a(growable.c * 2));
                        }
                        com.google.protobuf.GeneratedMessageLite.Builder.a(extensions, dramerex.rm2.b(pending));
                        final dramerex.rm2 metadata = (dramerex.rm2) metadataBuilder.a();
                        builder.ensureMutable();
                        ((dramerex.yl0) builder.instance).a(metadata);
                        final dramerex.sq p2 = program.p().p();
                        builder.ensureMutable();
                        ((dramerex.yl0) builder.instance).a(p2);
                        builder.setFormat(2);
                        final dramerex.yl0 result = (dramerex.yl0) builder.build();
                        return result;
                    }
                    logger.b(dramerex.yk0.EVENT_ID_ORCAS_FETCHER_PROGRAM_EMPTY_RESPONSE);
                    final ProtoOptionsBuilder builder = dramerex.yl0.s();
                    builder.setFormat(8);
                    final dramerex.yl0 result = (dramerex.yl0) builder.build();
                    return result;
                } catch (Throwable e) {
                    final dramerex.yk0 unspecified = dramerex.yk0.EVENT_ID_UNSPECIFIED;
                    // Any throwable raised after the status check, from decoding, parsing,
                    // verification or building, is logged as code 20004 and returned as format 6
                    // instead of being thrown.
                    logger.a.a(20004, -1L, e, null);
                    final ProtoOptionsBuilder builder = dramerex.yl0.s();
                    builder.setFormat(6);
                    final dramerex.yl0 result = (dramerex.yl0) builder.build();
                    return result;
                }
            }
            case 1: {
                final UnknownHostException exception = (UnknownHostException) input;
                // Both network failures give the same format 13 and differ only in the event that
                // is logged.
                this.fetcher.g.b(dramerex.yk0.EVENT_ID_ORCAS_FETCHER_PROGRAM_UNKNOWN_HOST_EXCEPTION);
                final ProtoOptionsBuilder builder = dramerex.yl0.s();
                builder.setFormat(13);
                final dramerex.yl0 result = (dramerex.yl0) builder.build();
                return result;
            }
            default: {
                final SocketException exception = (SocketException) input;
                this.fetcher.g.b(dramerex.yk0.EVENT_ID_ORCAS_FETCHER_PROGRAM_SOCKET_EXCEPTION);
                final ProtoOptionsBuilder builder = dramerex.yl0.s();
                builder.setFormat(13);
                final dramerex.yl0 result = (dramerex.yl0) builder.build();
                return result;
            }
        }

    }
}
