package tv.evvonia.activity;

import android.widget.SeekBar;

class VideoPlayActivity$1 implements SeekBar.OnSeekBarChangeListener {
   final VideoPlayActivity activity;

   VideoPlayActivity$1(VideoPlayActivity videoPlayActivity) {
      this.activity = videoPlayActivity;
   }

   /**
    * Only user drags update currentProgress, so code-driven progress changes never alter the
    * position sought when the touch ends.
    */
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if(fromUser) {
         this.activity.currentProgress = seekBar.getProgress();
      }

   }

   public void onStartTrackingTouch(SeekBar seekBar) {
      this.activity.isChanging = true;
   }

   public void onStopTrackingTouch(SeekBar seekBar) {
      this.activity.jwPlayerView.seek(this.activity.currentProgress);
      this.activity.isChanging = false;
   }
}
