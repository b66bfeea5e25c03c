/*
 * Restores the saved calorie target into the heat picker. It reads "calorie_tar" (400 by default),
 * scrolls to that position and sets the heat label to match.
 */
package com.lanvilin.t2up.activity;

import android.content.Context;
import android.content.SharedPreferences;

class ScrollToHeatRunnable
  implements Runnable
{
  final SleepTargetFragment fragment;

  ScrollToHeatRunnable(SleepTargetFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    SharedPreferences sharedPreferences = fragment.context.getSharedPreferences("data", Context.MODE_PRIVATE);
    // One unit of width stands for 10 calories, shifted back by two units. For example, 400 gives
    // 40 - 2 = 38 units, and integer division makes 405 land on the same spot.
    fragment.heatScroll.scrollTo(fragment.unitSize * (sharedPreferences.getInt("calorie_tar", 400) / 10) - 2 * fragment.unitSize, 0);
    fragment.heatText.setHeat(sharedPreferences.getInt("calorie_tar", 400));
    fragment.heatText.postInvalidate();
  }
}
