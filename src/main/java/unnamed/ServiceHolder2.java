/*
 * Holds an interceptor chain, settings and seven converter or batch-operation objects given at
 * construction. createCall returns null for every action and argument, so no stored field is read
 * in this file.
 */
package unnamed;

public final class ServiceHolder2 implements PathFactory {
	public final InterceptorChain context;
	public final ConverterFactory first;
	public final ListBatchOperation second;
	public final ConverterFactory third;
	public final ListBatchOperation fourth;
	public final ListBatchOperation fifth;
	public final ListBatchOperation sixth;
	public final ListBatchOperation seventh;
	public final Settings settings;

	public ServiceHolder2(InterceptorChain context, Settings settings, ConverterFactory first, ListBatchOperation second, ConverterFactory third, ListBatchOperation fourth, ListBatchOperation fifth, ListBatchOperation sixth, ListBatchOperation seventh) {
		this.context = context;
		this.settings = settings;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.sixth = sixth;
		this.seventh = seventh;
	}

	/**
	 * Callers get null whatever they pass; action and args are ignored.
	 */
	@Override
	public final NamedResultListener createCall(ActionTarget action, CallArgs args) {
		return null;
	}
}
