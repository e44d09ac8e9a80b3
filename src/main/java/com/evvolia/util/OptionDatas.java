/*
 * Holds the on/off switches for sound effects and music, saves them as two bytes, and owns a
 * four-stream SoundPool for effects and one looping MediaPlayer for background music. BGM_RSRCS
 * and SND_RSRCS must be set before initOptions, and initOptions must run before playSound. mBgm
 * keeps the last requested track, even while music is off, so that turning music on or resuming
 * can start it again.
 */
package com.evvolia.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

// Sound and music options (saved as two bytes) with the sound pool and the music player.
public class OptionDatas{
	public static int[] BGM_RSRCS, SND_RSRCS;
	public MediaPlayer mMediaPlayer;
	boolean mSound = true, mMusic = true;
	SoundPool mPool;
	int[] mSnds;
	Context mCtx;
	int mBgm = -1;

	public void setLoadData(byte[] d){
		// Null or short data keeps the defaults, both on. Any nonzero byte means on.
		if(d == null || d.length < 2)return;
		mSound = d[0] != 0;
		mMusic = d[1] != 0;
	}

	public byte[] getSaveData(){ return new byte[]{(byte)(mSound ? 1 : 0), (byte)(mMusic ? 1 : 0)}; }

	public void initOptions(Context c){
		mCtx = c;
		mPool = new SoundPool.Builder().setMaxStreams(4)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
		mSnds = new int[SND_RSRCS.length];
		for(int i = 0; i < mSnds.length; i++)mSnds[i] = mPool.load(c, SND_RSRCS[i], 1);
	}

	public boolean isPlaySound(){ return mSound; }
	public boolean isPlayMusic(){ return mMusic; }
	public void toggleSound(){ mSound = !mSound; }

	public void toggleMusic(){
		mMusic = !mMusic;
		if(!mMusic)stopMediaPlayer();
		else if(mBgm >= 0)playMediaPlayer(mBgm);
	}

	public void playSound(int idx){ if(mSound)mPool.play(mSnds[idx], 1f, 1f, 0, 0, 1f); }

	public void playMediaPlayer(int bgm){
		// Worked out before mBgm changes, so asking again for the track already playing returns
		// without restarting it.
		boolean same = bgm == mBgm && mMediaPlayer != null && mMediaPlayer.isPlaying();
		mBgm = bgm;
		if(!mMusic || same)return;
		stopMediaPlayer();
		mMediaPlayer = MediaPlayer.create(mCtx, BGM_RSRCS[bgm]);
		if(mMediaPlayer == null)return;
		mMediaPlayer.setLooping(true);
		mMediaPlayer.start();
	}

	public void pauseMediaPlayer(){ if(mMediaPlayer != null)mMediaPlayer.pause(); }

	public void resumeMediaPlayer(){
		if(mMediaPlayer != null)mMediaPlayer.start();
		else if(mBgm >= 0)playMediaPlayer(mBgm);
	}

	public void stopMediaPlayer(){
		if(mMediaPlayer == null)return;
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mMediaPlayer = null;
	}
}
