package unnamed;

import java.io.IOException;

public final class ReportEncoder implements ObjectEncoder {

	public static final ReportEncoder INSTANCE = new ReportEncoder();
    public static final FieldKey threadsKey = FieldKey.of("threads");
	public static final FieldKey exceptionKey = FieldKey.of("exception");
	public static final FieldKey appExitInfoKey = FieldKey.of("appExitInfo");
	public static final FieldKey signalKey = FieldKey.of("signal");
	public static final FieldKey binariesKey = FieldKey.of("binaries");

	@Override
	public final void encode( final Object obj, final Object obj2 ) throws IOException {
		Execution execution = (Execution) obj;
		EncoderContext context = (EncoderContext) obj2;
		context.add( threadsKey, ((ExecutionData) execution).threads );
		context.add( exceptionKey, ((ExecutionData) execution).exception );
		context.add( appExitInfoKey, ((ExecutionData) execution).appExitInfo );
		context.add( signalKey, ((ExecutionData) execution).signal );
		context.add( binariesKey, ((ExecutionData) execution).binaries );
	}
}
