/*
 * Runs a pids request that has too many pids. It splits them into chunks of
 * QuadezoConstants.defaultItems, clones the request for each chunk, and sends each clone through a
 * thread pool. The responses are then folded into one: the first failing response is kept, or else
 * contents are merged by type. Plain lists, paginated lists and stream collections are appended
 * into the first response's content. The method blocks until the whole stream ends and then shuts
 * the pool down.
 */
package com.melvero.mca.gvpclient.request;

import java.io.IOException;
import com.melvero.mca.gvpclient.model.UserAvailableStreams;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoConstants;
import com.melvero.mca.gvpclient.throwables.GVPServerResponseException;
import com.melvero.mca.gvpclient.util.GvpLogger;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PidsRequestExecutor {

    private final static String TAG = "PidsRequestExecutor";

    /**
     * Runs a request and returns its response.
     */
    private static final class InternalRequestExecutor implements Callable<GVPResponse> {

        private final GVPRequest request;

        public InternalRequestExecutor(GVPRequest originalRequest) {
            this.request = originalRequest;
        }

        @Override
        public GVPResponse call() throws GVPServerResponseException, IOException {
            // Each clone carries at most defaultItems pids, so GVPPidsRequest.loadDataFromNetwork
            // takes its non-splitting path here and the split does not recurse.
            return request.loadDataFromNetwork();
        }
    }

    /**
     * Dispatches on the first content's type and merges in place into it; for a type it does not
     * know it keeps the first content, drops the second and logs a warning.
     */
    private static Object join(Object s1, Object s2) {
        if (s1 instanceof List) {
            return joinLists((List) s1, (List) s2);
        } else if (s1 instanceof GVPPaginatedList) {
            return joinPaginatedLists((GVPPaginatedList) s1, (GVPPaginatedList) s2);
        } else if (s1 instanceof UserAvailableStreams) {
            return joinStreams((UserAvailableStreams) s1, (UserAvailableStreams) s2);
        } else {
            GvpLogger.warn(TAG, "[join] joining contents not joinable " + s1.getClass().getSimpleName());
            return s1;
        }
    }

    /**
     * Splits the list of pids in chunks of the supported size, runs a clone of the request for each chunk
     * on a thread pool and joins the contents of the responses into one response.
     * If a request fails, the response gets statusCode -1.
     *
     * @param items        the pids
     * @param requestClone the request to clone for each chunk
     * @return the joined response
     */
    public static GVPResponse executePidsRequest(List<String> items, GVPRequest requestClone) {

        GVPResponse response = new GVPResponse();
        // GVPPidsRequest splits only when there are more pids than defaultItems, so this is at
        // least 1; a smaller list would give 0 threads and the ThreadPoolExecutor constructor
        // would throw before the try. With a chunk size of 20 and 45 pids, 2 threads serve 3
        // chunks and the extra task waits in the unbounded queue.
        int nThreads = items.size() / QuadezoConstants.defaultItems;
        final ExecutorService executor = new ThreadPoolExecutor(nThreads, nThreads, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
        try {

            Observable<Integer> listObservable = Observable.range(0, items.size());

            listObservable.filter(new Predicate<Integer>() {
                @Override
                public boolean test(Integer s) {
                    // Keeps only the indexes that start a chunk: for chunk size 20 and 45 pids, 0,
                    // 20 and 40.
                    return s % QuadezoConstants.defaultItems == 0;
                }
            }).concatMap(new Function<Integer, Observable<GVPResponse>>() {
                @Override
                public Observable<GVPResponse> apply(Integer s) {
                    // Request for the chunk of pids starting at this index
                    int from = s;
                    int to = s + QuadezoConstants.defaultItems;
                    // The last chunk is cut at the list end: starting at 40 with 45 pids it covers
                    // indexes 40 to 44, 5 pids.
                    to = Math.min(items.size(), to);
                    // subList is a view backed by items, so items must not be changed while chunks
                    // are built.
                    List<String> partialList = items.subList(from, to);
                    // Each chunk gets its own clone with fresh parameter maps, so setPids touches
                    // neither the original request nor the other chunks.
                    GVPRequest clonedRequest = requestClone.clone();
                    PidsRequest pidsRequest = (PidsRequest) clonedRequest;
                    pidsRequest.setPids(partialList);
                    Future<GVPResponse> responseFuture = executor.submit(new InternalRequestExecutor(clonedRequest));
                    // fromFuture blocks the subscribing thread on get until that chunk's response
                    // arrives; concatMap keeps the responses in chunk order, and a future that
                    // failed reaches onError.
                    return Observable.fromFuture(responseFuture);
                }
            }).scan(new BiFunction<GVPResponse, GVPResponse, GVPResponse>() {
                @Override
                public GVPResponse apply(GVPResponse s1, GVPResponse s2) {
                    // Fold step: the first response seeds it, and a nonzero status in the
                    // accumulated or new response makes that response the result, dropping the
                    // other's content. Only when both succeed is the second content merged into
                    // the first response.
                    if (s1 == null) {
                        return s2;
                    }
                    if (s2 == null) {
                        return s1;
                    }
                    if (s1.statusCode != 0) {
                        return s1;
                    }
                    if (s2.statusCode != 0) {
                        return s2;
                    }
                    Object o1 = s1.getContent();
                    Object o2 = s2.getContent();
                    Object res = join(o1, o2);
                    s1.setContent(res);
                    return s1;
                }
            }).subscribe(
                    new DisposableObserver<GVPResponse>() {
                        @Override
                        public void onNext(GVPResponse r) {
                            // scan emits every partial result, so after the last onNext the
                            // response holds the merge of all chunks.
                            response.copyFrom(r);
                        }

                        // Status -1 marks the joined response as failed; content copied in before
                        // the error stays in it.
                        @Override
                        public void onError(Throwable exception) {
                            /**
                             * If an error occurs into one thread, the subscriber is finalized and all resources disposed
                             */
                            response.statusCode = -1;
                        }

                        @Override
                        public void onComplete() {
                        }
                    }
            );
        } catch (Exception e) {
            // Exceptions that escape the stream are only logged; the response is still returned,
            // with statusCode -1 if nothing arrived.
            GvpLogger.error(TAG, "[executePidsRequest] Error with request " + requestClone + " for pids " + items + ". Error=" + e);
        } finally {
            // shutdown lets submitted tasks finish and then frees the pool's threads; it does not
            // interrupt them.
            executor.shutdown();
        }
        return response;
    }

    /**
     * Appends into the first list and returns it; the second list is left unchanged.
     */
    private static List joinLists(List s1, List s2) {
        s1.addAll(s2);
        return s1;
    }

    private static GVPPaginatedList joinPaginatedLists(GVPPaginatedList s1, GVPPaginatedList s2) {
        s1.list.addAll(s2.list);
        // For limits 20 and 20 and counts 20 and 5, the merged list has limit 20 and count 25.
        s1.limit = Math.max(s1.limit, s2.limit);
        s1.count = s1.count + s2.count;
        return s1;
    }

    private static UserAvailableStreams joinStreams(UserAvailableStreams s1, UserAvailableStreams s2) {
        s1.collection.addAll(s2.collection);
        return s1;
    }

}
