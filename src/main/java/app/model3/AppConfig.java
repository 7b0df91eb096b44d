/*
 * Bundles the screen configuration with its block and city lists, and renders all three in
 * toString for logging.
 */
package app.model3;

import android.support.v4.media.StringHelpers;

import java.util.List;

import app.screen.model.ScreenBlock;
import app.screen.model.ScreenCity;
import app.screen.model.ScreenConfig;

import errortext.ErrorText;

import kotlin.collections.EmptyList;

public final class AppConfig {
   public ScreenConfig config;
   public List<ScreenBlock> blockList;
   public List<ScreenCity> cityList;

   /**
    * Both lists start as the shared empty list so callers can iterate them before any data is
    * assigned; config stays null until set.
    */
   public AppConfig() {
      super();
      this.cityList = EmptyList.INSTANCE;
      this.blockList = EmptyList.INSTANCE;
   }

   @Override
   public final String toString() {
      StringBuilder builder = StringHelpers.builder("AppConfig(config=");
      builder.append(this.config);
      builder.append(", blockList=");
      builder.append(this.blockList);
      builder.append(", cityList=");
      return ErrorText.endWithObject(builder, this.cityList, ')');
   }
}
