/*
 * Runs six request types through a shared CallOptions client, each under its own Constants2 key.
 * Each type has two forms. The direct form passes the request and key to client.resolve and
 * returns its CompletableFuture. The retry form packs the same request, key and client into an
 * AsyncRetryer. The two forms of a pair share a key, so match them by key rather than by method
 * name.
 */
package app.adapter.core.impl.impl;

import java.util.concurrent.CompletableFuture;

import app.adapter.core.impl.impl.binding.Binding;
import app.adapter.core.impl.impl.binding.RequestFrame;
import app.adapter.core.impl.impl.binding.Constants2;
import app.adapter.core.impl.impl.binding.Pair;
import app.adapter.core.impl.impl.binding.Output;
import app.adapter.core.impl.impl.binding.Handle;
import app.adapter.core.impl.impl.binding.Item;
import app.adapter.core.impl.impl.binding.ParentType;
import app.adapter.core.impl.impl.binding.PageResult;
import app.adapter.core.impl.impl.binding.Source;
import app.adapter.core.impl.impl.binding.Collector;
import app.adapter.core.impl.impl.binding.Evaluator;
import app.adapter.core.core.CallOptions;
import app.retry.call.AsyncRetryer;
import app.adapter.core.core.Factory;

public class PageRecord 
{
	  /**
	   * Each retryer gets this reference at construction, so reassigning the field later affects
	   * only retryers built afterward.
	   */
	  protected CallOptions client;

	  public PageRecord(CallOptions client) 
	  {
	    this.client = client;
	  }

	  /**
	   * Hands the constructor to Factory, which builds a PageRecord from a CallOptions.
	   */
	  public static Factory<PageRecord> factory() 
	  {
	      return new Factory<>(PageRecord::new);
	  }
	  
	  /**
	   * Retry form of fetchSession; both use RESOLVE with a Source request.
	   */
	  public AsyncRetryer<Source, ParentType> bindRequest(Source req) 
	  {
	    return new AsyncRetryer<>(req, Constants2.RESOLVE, client);
	  }
	  /**
	   * Direct form of pairWithBridge under BIND_REQUEST; here the result type is Constants2
	   * itself.
	   */
	  public CompletableFuture<Constants2> fetchResponse(RequestFrame req) 
	  {
	    return client.resolve(req, Constants2.BIND_REQUEST);
	  }

	  /**
	   * Retry form of lookup, sharing the LOOKUP key.
	   */
	  public AsyncRetryer<Pair, Collector> resolve(Pair req) 
	  {
	    return new AsyncRetryer<>(req, Constants2.LOOKUP, client);
	  }
	  public AsyncRetryer<Evaluator, Output> wrapQuery(Evaluator req) 
	  {
	    return new AsyncRetryer<>(req, Constants2.FACTORY, client);
	  }
	  public CompletableFuture<ParentType> fetchSession(Source req)
	  {
	    return client.resolve(req, Constants2.RESOLVE);
	  }	 

	  public CompletableFuture<Output> fetchOrder(Evaluator req)
	  {
	    return client.resolve(req, Constants2.FACTORY);
	  }
	  
	  public AsyncRetryer<RequestFrame, Constants2> pairWithBridge(RequestFrame req) 
	  {
	    return new AsyncRetryer<>(req, Constants2.BIND_REQUEST, client);
	  }
	  
	  /**
	   * Retry form of forward; both use FETCH_SESSION with a Handle request.
	   */
	  public AsyncRetryer<Handle, PageResult> chain(Handle req) 
	  {
	    return new AsyncRetryer<>(req, Constants2.FETCH_SESSION, client);
	  }
	  
	  public CompletableFuture<PageResult> forward(Handle req)
	  {
	    return client.resolve(req, Constants2.FETCH_SESSION);
	  }
	  	  
	  /**
	   * Direct form of pairToken; both resolve a Binding under FETCH_ORDER.
	   */
	  public CompletableFuture<Item> loadToken(Binding req)
	  {
	    return client.resolve(req, Constants2.FETCH_ORDER);//Item
	  }	  
	  
	  public AsyncRetryer<Binding, Item> pairToken(Binding req) 
	  {
	    return new AsyncRetryer<>(req, Constants2.FETCH_ORDER, client);
	  }
	  public CompletableFuture<Collector> lookup(Pair request)
	  {
	    return client.resolve(request, Constants2.LOOKUP);
	  }	  
}
