package wt.framework;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one raw resource at a time. prepare runs on a background thread, and playback begins in
 * onPrepared.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        Runnable {
    private int id;
    private MediaPlayer player;
    private Context context;
    private boolean isPrepared;
    AssetFileDescriptor descriptor;
    private MediaPlayer.OnCompletionListener alllistener;
    private boolean isLoop;

    public void setAlllistener(MediaPlayer.OnCompletionListener wtListener) {
        this.alllistener = wtListener;
    }

    public MusicPlayer(Context c) {
        context = c;
        init();
    }

    public void init() {
        isPrepared = false;
        player = new MediaPlayer();

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
    }

    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        player.start();
    }

    public void onCompletion(MediaPlayer mp) {
        // Cleared so that Resume does nothing after playback ends until Play loads the resource
        // again.
        isPrepared = false;
        if (alllistener != null)
            alllistener.onCompletion(mp);
    }

    /**
     * The blocking prepare runs off the caller's thread, holding the lock Play takes, so a load
     * reads one Play's id and player. Every exception is swallowed, so a bad id just leaves nothing
     * playing.
     */
    public synchronized void run() {
        Thread.yield();
        try {
            descriptor = context.getResources().openRawResourceFd(id);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            player.prepare();
            descriptor.close();
        } catch (Exception ex) {
            try {
                if (descriptor != null)
                    descriptor.close();
            } catch (IOException e) {
            }
        }
    }

    public void Play(int id) {
        Play(id, false);
    }

    public void Play(int id, boolean isloop) {
        synchronized (this) {
            // The same id resumes the current player while it is prepared. A new id, or the same
            // one stopped, ended or still loading, releases the old player and builds a fresh one.
            if (this.id == id && isPrepared) {
                Resume();
            } else {
                FreePlayer();
                init();
                this.id = id;
                this.isLoop = isloop;
                player.reset();
                player.setLooping(isloop);
                isPrepared = false;
                new Thread(this).start();
            }
        }
    }

    public void Pause() {
        if (player.isPlaying())
            player.pause();
    }

    public void Resume() {
        if (isPrepared && !player.isPlaying())
            player.start();
    }

    public void stop() {
        if (player.isPlaying()) {
            player.stop();
            player.reset();
            isPrepared = false;
            try {
                descriptor.close();
            } catch (IOException e) {
            }
        }
    }

    public void rePlay() {
        // Same id, so a prepared player resumes rather than reloading.
        Play(id, isLoop);
    }

    public void FreePlayer() {
        if (player.isPlaying()) {
            player.stop();
            player.reset();
        }
        player.release();
        // After this the player is null, so init must run before any other method.
        player = null;
    }
}
