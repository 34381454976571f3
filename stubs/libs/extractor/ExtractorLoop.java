// Stand-in for Play Core asset-delivery's ExtractorLooper. Compile-only: the real library holds it, and no job of the app reaches it.
package extractor;

public class ExtractorLoop {
    public static logging.Logger LOGGER;
    public final java.util.concurrent.atomic.AtomicBoolean looping = new java.util.concurrent.atomic.AtomicBoolean();
    public TaskFinder taskFinder;
    public common.ValueProvider<Listener> listenerProvider;
    public Handler<ExtractorChunkTask> chunkHandler;
    public Handler<ExtractorSampleTask> sampleHandler;
    public Handler<ExtractorSourceTask> sourceHandler;
    public Handler<ExtractorMetadataTask> metadataHandler;
    public Handler<ExtractorTrackTask> trackHandler;
    public Handler<ExtractorEventTask> eventHandler;

    public void markSessionFailed(int sessionId, Exception error) {
    }

    public interface TaskFinder {
        ExtractionTask nextTask() throws ExtractionException;
    }

    public interface Listener {
        void onSessionFailed(int sessionId);
    }

    public interface Handler<T> {
        void handle(T task);
    }
}
