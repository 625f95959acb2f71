/*
 * Forwards every HttpClient call to a client that a LazyHolder builds on first use from a
 * ProviderLambda given this instance. Each request method forces creation through getValue and
 * passes its arguments on. The listener and callback setters store their value here first and
 * forward it only when the client already exists, so setting them never forces creation.
 */
package dramerex;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import kotlin.coroutines.Continuation;
import unnamed.CoroutineContinuation;
import unnamed.CoroutineSingletons;
import unnamed.HttpClient;
import unnamed.LazyHolder;
import unnamed.ProviderLambda;
import unnamed.TimeValues;
import kotlin.Unit;

public final class LazyDelegate implements HttpClient {

   public final ClientConfig config;

   // The wrapped client is only created on first use.
   public final LazyHolder delegate;

   /**
    * Last listener passed to setListener, kept even while no client has been built.
    */
   public ClientListener listener;

   public ClientCallback observer;

   public LazyDelegate(ClientOptions request, ClientConfig context) {
      this.config = context;
      // Passing this lets the provider reach this instance's public fields when the client is
      // first built.
      this.delegate = new LazyHolder(new ProviderLambda(9, this));
   }

   @Override
   public void setListener(ClientListener listener) {
      this.listener = listener;
      // Forward only to an already created client.
      if (this.delegate.isInitialized()) {
         ((HttpClient)this.delegate.getValue()).setListener(this.listener);
      }
   }

   @Override
   public Object scheduleLoad(int adId, long timestamp, ScheduleContinuation scheduler) {
      Object result = ((HttpClient)this.delegate.getValue()).scheduleLoad(adId, timestamp, scheduler);
      // Coroutine convention: the suspended marker must go back unchanged so the caller waits for
      // its continuation. Any other value means the call has finished, and that result is dropped
      // in favour of Unit.INSTANCE, as in postForm and sendRequest.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object postForm(String key, Map form, CoroutineContinuation continuation) {
      Object result = ((HttpClient)this.delegate.getValue()).postForm(key, form, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object loadAd(AdLoadRequest request, TimeValues url, LoadContinuation callback) {
      // Unlike scheduleLoad, postForm and sendRequest, this returns the client's result unchanged,
      // suspended marker included.
      return ((HttpClient)this.delegate.getValue()).loadAd(request, url, callback);
   }

   @Override
   public Object openConnection(URL request, ConnectionOptions boundaryId, CoroutineContinuation continuation) throws MalformedURLException {
      return ((HttpClient)this.delegate.getValue()).openConnection(request, boundaryId, continuation);
   }

   @Override
   public Object getUrl(URL adId, CoroutineContinuation formTimeout) {
      return ((HttpClient)this.delegate.getValue()).getUrl(adId, formTimeout);
   }

   @Override
   public Object loadAdWithParams(AdLoadRequest request, TimeValues values, Map params, boolean firstFlag, boolean secondFlag, Continuation continuation) {
      return ((HttpClient)this.delegate.getValue()).loadAdWithParams(request, values, params, firstFlag, secondFlag, continuation);
   }

   @Override
   public Object fetchUrl(URL request, Map httpUrl, boolean socketTimeoutMs, Continuation connectTimeoutMs) throws MalformedURLException {
      return ((HttpClient)this.delegate.getValue()).fetchUrl(request, httpUrl, socketTimeoutMs, connectTimeoutMs);
   }

   @Override
   public Object sendRequest(SendContinuation request) {
      Object result = ((HttpClient)this.delegate.getValue()).sendRequest(request);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public void setCallback(ClientCallback callback) {
      // Stored before the check, so a callback set before creation still stays on this instance.
      this.observer = callback;
      // Forward only to an already created client.
      if (this.delegate.isInitialized()) {
         ((HttpClient)this.delegate.getValue()).setCallback(this.observer);
      }
   }
}
