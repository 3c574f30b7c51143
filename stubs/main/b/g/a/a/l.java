/*
 * Stand-in for the video player engine (not served): the player's inner engine. No decoding and
 * no pictures: the prepare message (0) prepares the source, reads its duration with
 * MediaMetadataRetriever and reports READY (3); the position follows the clock while playing;
 * at the duration it reports ENDED (4). Everything runs on the main thread; listeners hear of a
 * change after the call that made it returns.
 */
package b.g.a.a;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class l {
    public static final int IDLE = 1, BUFFERING = 2, READY = 3, ENDED = 4;

    public final List<x.b_2> listeners = new CopyOnWriteArrayList<>();
    public final Handler events = new Handler(Looper.getMainLooper());
    public final Internal e = new Internal();
    /** A prepare is pending. */
    public boolean o;
    /** Operations not yet acknowledged. */
    public int n_2;

    public int state = IDLE;
    public boolean playWhenReady;
    public long durationMs;
    public long positionMs;
    public long clockBaseMs;

    /** A playback info reset to the given state. */
    public v a(boolean resetPosition, boolean resetState, int playbackState) {
        if (resetPosition) {
            positionMs = 0;
        }
        if (resetState) {
            durationMs = 0;
        }
        return new v(playbackState);
    }

    /** Takes the playback info as the current one. */
    public void a(v info, boolean positionDiscontinuity, int discontinuityReason, int operationAcks,
                  boolean seekProcessed, boolean playWhenReadyChanged) {
        n_2 -= operationAcks;
        setState(info.state);
    }

    public long position() {
        long now = b.g.a.a.p0.e_2.a.now();
        if (playWhenReady && state == READY) {
            return Math.min(durationMs, positionMs + now - clockBaseMs);
        }
        return positionMs;
    }

    public void setPlayWhenReady(boolean play) {
        positionMs = position();
        clockBaseMs = b.g.a.a.p0.e_2.a.now();
        playWhenReady = play;
        scheduleEnd();
        notifyState();
    }

    public void seekTo(long position) {
        positionMs = Math.max(0, Math.min(durationMs, position));
        clockBaseMs = b.g.a.a.p0.e_2.a.now();
        if (state == ENDED) {
            state = READY;
            notifyState();
        }
        scheduleEnd();
        events.post(() -> {
            for (x.b_2 listener : listeners) {
                listener.b();
            }
        });
    }

    public void stop() {
        positionMs = position();
        e.h.a.removeMessages(1);
        setState(IDLE);
    }

    void setState(int newState) {
        if (newState != state) {
            state = newState;
            notifyState();
        }
    }

    void notifyState() {
        boolean play = playWhenReady;
        int current = state;
        events.post(() -> {
            for (x.b_2 listener : listeners) {
                listener.a(play, current);
            }
        });
    }

    void scheduleEnd() {
        e.h.a.removeMessages(1);
        if (playWhenReady && state == READY) {
            e.h.a.sendEmptyMessageDelayed(1, Math.max(0, durationMs - positionMs));
        }
    }

    void prepare(b.g.a.a.l0.o source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.dataSourceFactory.context, source.uri);
            durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException ex) {
            o = false;
            w error = new w("can't read " + source.uri + ": " + ex);
            events.post(() -> {
                for (x.b_2 listener : listeners) {
                    listener.a(error);
                }
            });
            setState(IDLE);
            return;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        o = false;
        clockBaseMs = b.g.a.a.p0.e_2.a.now();
        setState(READY);
        scheduleEnd();
    }

    boolean handle(Message msg) {
        if (msg.what == 0) {
            prepare((b.g.a.a.l0.o) msg.obj);
        } else if (msg.what == 1 && playWhenReady && state == READY) {
            positionMs = durationMs;
            setState(ENDED);
        }
        return true;
    }

    /** The engine's playback thread, here the main thread. */
    public class Internal {
        public final HandlerWrapper h = new HandlerWrapper(new Handler(Looper.getMainLooper(), l.this::handle));
    }

    public static class HandlerWrapper {
        public final Handler a;

        HandlerWrapper(Handler handler) {
            a = handler;
        }
    }
}
