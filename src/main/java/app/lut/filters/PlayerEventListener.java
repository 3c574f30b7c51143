/*
 * Receives player events for PlayerActivity but acts only when the two-argument a reports state 4.
 * It then calls exoPlayer.a(0L) and then a(false) on the activity's player; every other callback
 * is a no-op.
 */
package app.lut.filters;

import b.g.a.a.d0;
import b.g.a.a.h;
import b.g.a.a.l0.y;
import b.g.a.a.n0.g;
import b.g.a.a.w;
import b.g.a.a.x;

import com.quariren.app.PlayerActivity;

public class PlayerEventListener implements x.b_2 {

	public final PlayerActivity activity;

	public PlayerEventListener(PlayerActivity playerActivity) {
		this.activity = playerActivity;
	}

	@Override
	public void a(d0 timeline, Object manifest, int reason) {

	}

	@Override
	public void a(y trackGroup, g trackSelection) {

	}

	@Override
	public void a(boolean isLoading) {

	}

	@Override
	public void a(boolean playWhenReady, int state) {
		// Cases 1 to 3 and any value not listed leave the player untouched.
		switch (state) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				// playback ended: rewind and pause
				activity.exoPlayer.a(0L);
				activity.exoPlayer.a(false);
				break;
		}
	}

	@Override
	public void b() {

	}

	@Override
	public void a(w error) {

	}

	@Override
	public void a(int reason) {

	}

	@Override
	public void a(h currentPlaybackPosition) {

	}
}
