/*
 * Plays short sound effects for a game from 28 raw resources, each preloaded into its own
 * MediaPlayer and picked by an integer ID from 0 to 27. The object is a lazily created singleton.
 * loadSounds must run with a Context before anything is heard, because every player starts as
 * null. Until then, and again after releaseSounds, playSound and pauseSound quietly do nothing.
 * playSound pauses the chosen player, checks the sound switch in GamePreferences, then rewinds and
 * starts it. So replaying an ID restarts that sound while other IDs can overlap it, and
 * playSoundForState only routes a boolean to one of two fixed IDs.
 */
package torritec.billing;

import android.content.Context;
import android.media.MediaPlayer;

import jp.co.telvivio.torritec.R;

import torritec.data.GamePreferences;

/**
 * Keeps one MediaPlayer per sound ID, so each effect can be paused, rewound and restarted without
 * touching the others.
 */
public class SoundManager {
	
	//instance----------------------------
	private static SoundManager instance = null;
	
	//リソース定義------------------------
	private final int[] soundResIds = {
		R.raw.a1_04087,	//0
		R.raw.a1_07138,	//1
		R.raw.a1_07141,	//2
		R.raw.a1_09169,	//3
		R.raw.a1_10193,	//4
		R.raw.a1_10203,	//5
		R.raw.a1_10205,	//6
		R.raw.a1_14241,	//7
		R.raw.a1_14245,	//8
		R.raw.a1_15249,	//9
		R.raw.a1_15251,	//10
		R.raw.a1_15254,	//11
		R.raw.a1_16258,	//12
		R.raw.a1_16266,	//13
		R.raw.a1_18286,	//14
		R.raw.a1_19288,	//15
		R.raw.a1_19292,	//16
		R.raw.a1_20304,	//17
		R.raw.a1_20308,	//18
		R.raw.a1_21331,	//19
		R.raw.a1_07124,	//20
		R.raw.a1_07133,	//21
		R.raw.a1_04070,	//22
		R.raw.a1_05106,	//23
		R.raw.a1_17277,	//24
		R.raw.a1_20307,	//25
		R.raw.a1_15256,	//26
		R.raw.a1_06121	//27
	};
	
	/**
	 * Slot N holds the player built from soundResIds[N], and case N in playSound and pauseSound
	 * uses the same slot. Adding a sound therefore means changing the array, these fields,
	 * loadSounds, releaseSounds and both switches together. Each slot stays null until loadSounds
	 * and becomes null again after releaseSounds.
	 */
	private MediaPlayer soundPlayer0  = null;
	private MediaPlayer soundPlayer1  = null;
	private MediaPlayer soundPlayer2  = null;
	private MediaPlayer soundPlayer3  = null;
	private MediaPlayer soundPlayer4  = null;
	private MediaPlayer soundPlayer5  = null;
	private MediaPlayer soundPlayer6  = null;
	private MediaPlayer soundPlayer7  = null;
	private MediaPlayer soundPlayer8  = null;
	private MediaPlayer soundPlayer9  = null;
	private MediaPlayer soundPlayer10 = null;
	private MediaPlayer soundPlayer11 = null;
	private MediaPlayer soundPlayer12 = null;
	private MediaPlayer soundPlayer13 = null;
	private MediaPlayer soundPlayer14 = null;
	private MediaPlayer soundPlayer15 = null;
	private MediaPlayer soundPlayer16 = null;
	private MediaPlayer soundPlayer17 = null;
	private MediaPlayer soundPlayer18 = null;
	private MediaPlayer soundPlayer19 = null;
	private MediaPlayer soundPlayer20 = null;
	private MediaPlayer soundPlayer21 = null;
	private MediaPlayer soundPlayer22 = null;
	private MediaPlayer soundPlayer23 = null;
	private MediaPlayer soundPlayer24 = null;
	private MediaPlayer soundPlayer25 = null;
	private MediaPlayer soundPlayer26 = null;
	private MediaPlayer soundPlayer27 = null;
	
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so the
	 * players it holds live for as long as the class stays loaded.
	 */
	public static SoundManager getInstance(){
		if(instance == null){
			instance = new SoundManager();
		}
		return instance;
	}
	
	
	/**
	 * サウンド再生
	 * @param sndId　再生させるサウンドのID
	 */
	public void playSound(int sndId){
		// Pausing runs before the preference check. A sound already playing on this ID is
		// therefore stopped even when sound is switched off, and is not restarted.
		pauseSound(sndId);
		// The switch is read on every call, so turning sound off in preferences takes effect at
		// the next play without reloading the players.
		if(!GamePreferences.getInstance().getSoundSwitch())
			return;
		// IDs outside 0 to 27 match no case and are ignored without error.
		switch(sndId){
		// seekTo(0) rewinds the player before start. Each call therefore plays from the beginning,
		// even when the sound was paused partway through or had already finished.
		case 0: if(soundPlayer0  != null){ soundPlayer0. seekTo(0); soundPlayer0. start(); } break;
		case 1: if(soundPlayer1  != null){ soundPlayer1. seekTo(0); soundPlayer1. start(); } break;
		case 2: if(soundPlayer2  != null){ soundPlayer2. seekTo(0); soundPlayer2. start(); } break;
		case 3: if(soundPlayer3  != null){ soundPlayer3. seekTo(0); soundPlayer3. start(); } break;
		case 4: if(soundPlayer4  != null){ soundPlayer4. seekTo(0); soundPlayer4. start(); } break;
		case 5: if(soundPlayer5  != null){ soundPlayer5. seekTo(0); soundPlayer5. start(); } break;
		case 6: if(soundPlayer6  != null){ soundPlayer6. seekTo(0); soundPlayer6. start(); } break;
		case 7: if(soundPlayer7  != null){ soundPlayer7. seekTo(0); soundPlayer7. start(); } break;
		case 8: if(soundPlayer8  != null){ soundPlayer8. seekTo(0); soundPlayer8. start(); } break;
		case 9: if(soundPlayer9  != null){ soundPlayer9. seekTo(0); soundPlayer9. start(); } break;
		case 10: if(soundPlayer10 != null){ soundPlayer10.seekTo(0); soundPlayer10.start(); } break;
		case 11: if(soundPlayer11 != null){ soundPlayer11.seekTo(0); soundPlayer11.start(); } break;
		case 12: if(soundPlayer12 != null){ soundPlayer12.seekTo(0); soundPlayer12.start(); } break;
		case 13: if(soundPlayer13 != null){ soundPlayer13.seekTo(0); soundPlayer13.start(); } break;
		case 14: if(soundPlayer14 != null){ soundPlayer14.seekTo(0); soundPlayer14.start(); } break;
		case 15: if(soundPlayer15 != null){ soundPlayer15.seekTo(0); soundPlayer15.start(); } break;
		case 16: if(soundPlayer16 != null){ soundPlayer16.seekTo(0); soundPlayer16.start(); } break;
		case 17: if(soundPlayer17 != null){ soundPlayer17.seekTo(0); soundPlayer17.start(); } break;
		case 18: if(soundPlayer18 != null){ soundPlayer18.seekTo(0); soundPlayer18.start(); } break;
		case 19: if(soundPlayer19 != null){ soundPlayer19.seekTo(0); soundPlayer19.start(); } break;
		case 20: if(soundPlayer20 != null){ soundPlayer20.seekTo(0); soundPlayer20.start(); } break;
		case 21: if(soundPlayer21 != null){ soundPlayer21.seekTo(0); soundPlayer21.start(); } break;
		case 22: if(soundPlayer22 != null){ soundPlayer22.seekTo(0); soundPlayer22.start(); } break;
		case 23: if(soundPlayer23 != null){ soundPlayer23.seekTo(0); soundPlayer23.start(); } break;
		case 24: if(soundPlayer24 != null){ soundPlayer24.seekTo(0); soundPlayer24.start(); } break;
		case 25: if(soundPlayer25 != null){ soundPlayer25.seekTo(0); soundPlayer25.start(); } break;
		case 26: if(soundPlayer26 != null){ soundPlayer26.seekTo(0); soundPlayer26.start(); } break;
		// The last case follows the same pattern. A slot left null by loadSounds is skipped, so
		// that ID plays nothing.
		case 27: if(soundPlayer27 != null){ soundPlayer27.seekTo(0); soundPlayer27.start(); } break;
		}
	}
	
	
	/**
	 * 状態変化に伴う音声再生用の関数
	 * @param isEnabled 有効にされた場合はtrue / 無効にされた場合はfalse
	 */
	public void playSoundForState(boolean isEnabled){
		// Maps true to sound ID 10 and false to ID 15. Both go through playSound, so the sound
		// switch still applies, and a call made while the switch is off plays neither sound.
		if(isEnabled){
			// オン音声出力
			getInstance().playSound(10);
		}
		else{
			//オフ音声出力
			getInstance().playSound(15);
		}
	}
	
	
	/**
	 * 音声の読み込み
	 * @param context コンテキスト
	 * @return 常にtrue
	 */
	public boolean loadSounds(Context context){
		// MediaPlayer.create returns null when the resource cannot be prepared. That slot then
		// stays null, and the null checks in the other methods skip it.
		soundPlayer0  = MediaPlayer.create(context, soundResIds[0]);
		soundPlayer1  = MediaPlayer.create(context, soundResIds[1]);
		soundPlayer2  = MediaPlayer.create(context, soundResIds[2]);
		soundPlayer3  = MediaPlayer.create(context, soundResIds[3]);
		soundPlayer4  = MediaPlayer.create(context, soundResIds[4]);
		soundPlayer5  = MediaPlayer.create(context, soundResIds[5]);
		soundPlayer6  = MediaPlayer.create(context, soundResIds[6]);
		soundPlayer7  = MediaPlayer.create(context, soundResIds[7]);
		soundPlayer8  = MediaPlayer.create(context, soundResIds[8]);
		soundPlayer9  = MediaPlayer.create(context, soundResIds[9]);
		soundPlayer10 = MediaPlayer.create(context, soundResIds[10]);
		soundPlayer11 = MediaPlayer.create(context, soundResIds[11]);
		soundPlayer12 = MediaPlayer.create(context, soundResIds[12]);
		soundPlayer13 = MediaPlayer.create(context, soundResIds[13]);
		soundPlayer14 = MediaPlayer.create(context, soundResIds[14]);
		soundPlayer15 = MediaPlayer.create(context, soundResIds[15]);
		soundPlayer16 = MediaPlayer.create(context, soundResIds[16]);
		soundPlayer17 = MediaPlayer.create(context, soundResIds[17]);
		soundPlayer18 = MediaPlayer.create(context, soundResIds[18]);
		soundPlayer19 = MediaPlayer.create(context, soundResIds[19]);
		soundPlayer20 = MediaPlayer.create(context, soundResIds[20]);
		soundPlayer21 = MediaPlayer.create(context, soundResIds[21]);
		soundPlayer22 = MediaPlayer.create(context, soundResIds[22]);
		soundPlayer23 = MediaPlayer.create(context, soundResIds[23]);
		soundPlayer24 = MediaPlayer.create(context, soundResIds[24]);
		soundPlayer25 = MediaPlayer.create(context, soundResIds[25]);
		soundPlayer26 = MediaPlayer.create(context, soundResIds[26]);
		// Each create call prepares its player against the given Context. All 28 players are built
		// in one pass, so the first playSound for any ID has no loading delay.
		soundPlayer27 = MediaPlayer.create(context, soundResIds[27]);
		// The result is true in every case, even if some players came back null. A caller cannot
		// use it to tell whether loading worked.
		return true;
	}
	
	
	/**
	 * 音声の開放
	 */
	public void releaseSounds(){
		//サウンド解放
		if(soundPlayer0 != null){
			// stop is called only on a playing player before reset and release. A paused or idle
			// player goes straight to reset.
			if(soundPlayer0.isPlaying())
				soundPlayer0.stop();
			// reset returns the player to its idle state, and release then frees its native
			// resources. After release the object cannot be reused.
			soundPlayer0.reset();
			soundPlayer0.release();
			// Setting the field to null makes later playSound and pauseSound calls skip this slot
			// instead of calling a released player. Sound comes back only after loadSounds runs
			// again.
			soundPlayer0 = null;
		}
		if(soundPlayer1 != null){
			if(soundPlayer1.isPlaying())
				soundPlayer1.stop();
			soundPlayer1.reset();
			soundPlayer1.release();
			soundPlayer1 = null;
		}
		if(soundPlayer2 != null){
			if(soundPlayer2.isPlaying())
				soundPlayer2.stop();
			soundPlayer2.reset();
			soundPlayer2.release();
			soundPlayer2 = null;
		}
		if(soundPlayer3 != null){
			if(soundPlayer3.isPlaying())
				soundPlayer3.stop();
			soundPlayer3.reset();
			soundPlayer3.release();
			soundPlayer3 = null;
		}
		if(soundPlayer4 != null){
			if(soundPlayer4.isPlaying())
				soundPlayer4.stop();
			soundPlayer4.reset();
			soundPlayer4.release();
			soundPlayer4 = null;
		}
		if(soundPlayer5 != null){
			if(soundPlayer5.isPlaying())
				soundPlayer5.stop();
			soundPlayer5.reset();
			soundPlayer5.release();
			soundPlayer5 = null;
		}
		if(soundPlayer6 != null){
			if(soundPlayer6.isPlaying())
				soundPlayer6.stop();
			soundPlayer6.reset();
			soundPlayer6.release();
			soundPlayer6 = null;
		}
		if(soundPlayer7 != null){
			if(soundPlayer7.isPlaying())
				soundPlayer7.stop();
			soundPlayer7.reset();
			soundPlayer7.release();
			soundPlayer7 = null;
		}
		if(soundPlayer8 != null){
			if(soundPlayer8.isPlaying())
				soundPlayer8.stop();
			soundPlayer8.reset();
			soundPlayer8.release();
			soundPlayer8 = null;
		}
		if(soundPlayer9 != null){
			if(soundPlayer9.isPlaying())
				soundPlayer9.stop();
			soundPlayer9.reset();
			soundPlayer9.release();
			soundPlayer9 = null;
		}
		if(soundPlayer10 != null){
			if(soundPlayer10.isPlaying())
				soundPlayer10.stop();
			soundPlayer10.reset();
			soundPlayer10.release();
			soundPlayer10 = null;
		}
		if(soundPlayer11 != null){
			if(soundPlayer11.isPlaying())
				soundPlayer11.stop();
			soundPlayer11.reset();
			soundPlayer11.release();
			soundPlayer11 = null;
		}
		if(soundPlayer12 != null){
			if(soundPlayer12.isPlaying())
				soundPlayer12.stop();
			soundPlayer12.reset();
			soundPlayer12.release();
			soundPlayer12 = null;
		}
		if(soundPlayer13 != null){
			if(soundPlayer13.isPlaying())
				soundPlayer13.stop();
			soundPlayer13.reset();
			soundPlayer13.release();
			soundPlayer13 = null;
		}
		if(soundPlayer14 != null){
			if(soundPlayer14.isPlaying())
				soundPlayer14.stop();
			soundPlayer14.reset();
			soundPlayer14.release();
			soundPlayer14 = null;
		}
		if(soundPlayer15 != null){
			if(soundPlayer15.isPlaying())
				soundPlayer15.stop();
			soundPlayer15.reset();
			soundPlayer15.release();
			soundPlayer15 = null;
		}
		if(soundPlayer16 != null){
			if(soundPlayer16.isPlaying())
				soundPlayer16.stop();
			soundPlayer16.reset();
			soundPlayer16.release();
			soundPlayer16 = null;
		}
		if(soundPlayer17 != null){
			if(soundPlayer17.isPlaying())
				soundPlayer17.stop();
			soundPlayer17.reset();
			soundPlayer17.release();
			soundPlayer17 = null;
		}
		if(soundPlayer18 != null){
			if(soundPlayer18.isPlaying())
				soundPlayer18.stop();
			soundPlayer18.reset();
			soundPlayer18.release();
			soundPlayer18 = null;
		}
		if(soundPlayer19 != null){
			if(soundPlayer19.isPlaying())
				soundPlayer19.stop();
			soundPlayer19.reset();
			soundPlayer19.release();
			soundPlayer19 = null;
		}
		if(soundPlayer20 != null){
			if(soundPlayer20.isPlaying())
				soundPlayer20.stop();
			soundPlayer20.reset();
			soundPlayer20.release();
			soundPlayer20 = null;
		}
		if(soundPlayer21 != null){
			if(soundPlayer21.isPlaying())
				soundPlayer21.stop();
			soundPlayer21.reset();
			soundPlayer21.release();
			soundPlayer21 = null;
		}
		if(soundPlayer22 != null){
			if(soundPlayer22.isPlaying())
				soundPlayer22.stop();
			soundPlayer22.reset();
			soundPlayer22.release();
			soundPlayer22 = null;
		}
		if(soundPlayer23 != null){
			if(soundPlayer23.isPlaying())
				soundPlayer23.stop();
			soundPlayer23.reset();
			soundPlayer23.release();
			soundPlayer23 = null;
		}
		if(soundPlayer24 != null){
			if(soundPlayer24.isPlaying())
				soundPlayer24.stop();
			soundPlayer24.reset();
			soundPlayer24.release();
			soundPlayer24 = null;
		}
		if(soundPlayer25 != null){
			if(soundPlayer25.isPlaying())
				soundPlayer25.stop();
			soundPlayer25.reset();
			soundPlayer25.release();
			soundPlayer25 = null;
		}
		if(soundPlayer26 != null){
			if(soundPlayer26.isPlaying())
				soundPlayer26.stop();
			soundPlayer26.reset();
			soundPlayer26.release();
			soundPlayer26 = null;
		}
		// Slots 1 to 27 repeat the same stop, reset, release and null sequence. Once this final
		// block runs, every slot that had a player is null.
		if(soundPlayer27 != null){
			if(soundPlayer27.isPlaying())
				soundPlayer27.stop();
			soundPlayer27.reset();
			soundPlayer27.release();
			soundPlayer27 = null;
		}
	}
	
	
	/**
	 * 音声の一時停止
	 * @param sndId 一時停止させるサウンドのID
	 */
	public void pauseSound(int sndId){
		// A slot is paused only while it is playing, so a pause on an idle or finished player is
		// skipped. The position is kept, but playSound rewinds to zero anyway, so a paused sound
		// is never resumed midway.
		switch(sndId){
		case 0: if(soundPlayer0  != null && soundPlayer0 .isPlaying() ){ soundPlayer0 .pause(); } break;
		case 1: if(soundPlayer1  != null && soundPlayer1 .isPlaying() ){ soundPlayer1 .pause(); } break;
		case 2: if(soundPlayer2  != null && soundPlayer2 .isPlaying() ){ soundPlayer2 .pause(); } break;
		case 3: if(soundPlayer3  != null && soundPlayer3 .isPlaying() ){ soundPlayer3 .pause(); } break;
		case 4: if(soundPlayer4  != null && soundPlayer4 .isPlaying() ){ soundPlayer4 .pause(); } break;
		case 5: if(soundPlayer5  != null && soundPlayer5 .isPlaying() ){ soundPlayer5 .pause(); } break;
		case 6: if(soundPlayer6  != null && soundPlayer6 .isPlaying() ){ soundPlayer6 .pause(); } break;
		case 7: if(soundPlayer7  != null && soundPlayer7 .isPlaying() ){ soundPlayer7 .pause(); } break;
		case 8: if(soundPlayer8  != null && soundPlayer8 .isPlaying() ){ soundPlayer8 .pause(); } break;
		case 9: if(soundPlayer9  != null && soundPlayer9 .isPlaying() ){ soundPlayer9 .pause(); } break;
		case 10: if(soundPlayer10 != null && soundPlayer10.isPlaying() ){ soundPlayer10.pause(); } break;
		case 11: if(soundPlayer11 != null && soundPlayer11.isPlaying() ){ soundPlayer11.pause(); } break;
		case 12: if(soundPlayer12 != null && soundPlayer12.isPlaying() ){ soundPlayer12.pause(); } break;
		case 13: if(soundPlayer13 != null && soundPlayer13.isPlaying() ){ soundPlayer13.pause(); } break;
		case 14: if(soundPlayer14 != null && soundPlayer14.isPlaying() ){ soundPlayer14.pause(); } break;
		case 15: if(soundPlayer15 != null && soundPlayer15.isPlaying() ){ soundPlayer15.pause(); } break;
		case 16: if(soundPlayer16 != null && soundPlayer16.isPlaying() ){ soundPlayer16.pause(); } break;
		case 17: if(soundPlayer17 != null && soundPlayer17.isPlaying() ){ soundPlayer17.pause(); } break;
		case 18: if(soundPlayer18 != null && soundPlayer18.isPlaying() ){ soundPlayer18.pause(); } break;
		case 19: if(soundPlayer19 != null && soundPlayer19.isPlaying() ){ soundPlayer19.pause(); } break;
		case 20: if(soundPlayer20 != null && soundPlayer20.isPlaying() ){ soundPlayer20.pause(); } break;
		case 21: if(soundPlayer21 != null && soundPlayer21.isPlaying() ){ soundPlayer21.pause(); } break;
		case 22: if(soundPlayer22 != null && soundPlayer22.isPlaying() ){ soundPlayer22.pause(); } break;
		case 23: if(soundPlayer23 != null && soundPlayer23.isPlaying() ){ soundPlayer23.pause(); } break;
		case 24: if(soundPlayer24 != null && soundPlayer24.isPlaying() ){ soundPlayer24.pause(); } break;
		case 25: if(soundPlayer25 != null && soundPlayer25.isPlaying() ){ soundPlayer25.pause(); } break;
		case 26: if(soundPlayer26 != null && soundPlayer26.isPlaying() ){ soundPlayer26.pause(); } break;
		// As in playSound, IDs outside 0 to 27 and slots that are null have no effect.
		case 27: if(soundPlayer27 != null && soundPlayer27.isPlaying() ){ soundPlayer27.pause(); } break;
		}
	}

}
