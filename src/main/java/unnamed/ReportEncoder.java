/*
 * Encodes an execution section as five named fields, written in the order threads, exception,
 * appExitInfo, signal and binaries, through the shared INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class ReportEncoder implements Encoder {

	public static final ReportEncoder INSTANCE = new ReportEncoder();
    public static final FieldName threadsKey = FieldName.of("threads");
	public static final FieldName exceptionKey = FieldName.of("exception");
	public static final FieldName appExitInfoKey = FieldName.of("appExitInfo");
	public static final FieldName signalKey = FieldName.of("signal");
	public static final FieldName binariesKey = FieldName.of("binaries");

	@Override
	public final void encode( final Object obj, final Object obj2 ) throws IOException {
		// The first argument must be an Execution and the second a ValueWriter; otherwise these
		// casts throw ClassCastException.
		ExecutionSection execution = (ExecutionSection) obj;
		ValueWriter context = (ValueWriter) obj2;
		context.add( threadsKey, ((Execution) execution).threads );
		context.add( exceptionKey, ((Execution) execution).exception );
		context.add( appExitInfoKey, ((Execution) execution).appExitInfo );
		context.add( signalKey, ((Execution) execution).signal );
		context.add( binariesKey, ((Execution) execution).binaries );
	}
}
