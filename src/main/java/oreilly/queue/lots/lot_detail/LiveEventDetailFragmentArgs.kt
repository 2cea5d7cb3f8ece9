/*
 * Carries the six navigation arguments of the live event detail fragment and converts them to and
 * from a Bundle or a SavedStateHandle. Both directions use the same string keys, and the two extra
 * arguments are stored under snake_case keys. Reading tolerates missing keys by falling back to
 * the constructor defaults, which are null for the strings and false for the recording flag. A
 * round trip through either container therefore returns equal args.
 */
package oreilly.queue.lots.lot_detail

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class LiveEventDetailFragmentArgs(
  val slug: String? = null,
  val provider: String? = null,
  val seriesId: String? = null,
  val courseId: String? = null,
  val extraLotSeriesOurn: String? = null,
  val extraLotShouldShowRecording: Boolean = false,
) : NavArgs {
  /**
   * Every key is written even when its value is null, so fromBundle later finds containsKey true
   * and reads null back, which gives the same value.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("slug", this.slug)
    result.putString("provider", this.provider)
    result.putString("seriesId", this.seriesId)
    result.putString("courseId", this.courseId)
    result.putString("extra_lot_series_ourn", this.extraLotSeriesOurn)
    result.putBoolean("extra_lot_should_show_recording", this.extraLotShouldShowRecording)
    return result
  }

  /**
   * Mirrors toBundle key for key, so fromSavedStateHandle reads the same values back.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("slug", this.slug)
    result.set("provider", this.provider)
    result.set("seriesId", this.seriesId)
    result.set("courseId", this.courseId)
    result.set("extra_lot_series_ourn", this.extraLotSeriesOurn)
    result.set("extra_lot_should_show_recording", this.extraLotShouldShowRecording)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LiveEventDetailFragmentArgs {
      // The class loader is set before any read, so values the bundle holds in parcelled form are
      // rebuilt with this app's classes.
      bundle.setClassLoader(LiveEventDetailFragmentArgs::class.java.classLoader)
      // A key that is absent and a key stored with null both end as null, so callers cannot tell
      // the two cases apart.
      val __slug : String?
      if (bundle.containsKey("slug")) {
        __slug = bundle.getString("slug")
      } else {
        __slug = null
      }
      val __provider : String?
      if (bundle.containsKey("provider")) {
        __provider = bundle.getString("provider")
      } else {
        __provider = null
      }
      val __seriesId : String?
      if (bundle.containsKey("seriesId")) {
        __seriesId = bundle.getString("seriesId")
      } else {
        __seriesId = null
      }
      val __courseId : String?
      if (bundle.containsKey("courseId")) {
        __courseId = bundle.getString("courseId")
      } else {
        __courseId = null
      }
      val __extraLotSeriesOurn : String?
      if (bundle.containsKey("extra_lot_series_ourn")) {
        __extraLotSeriesOurn = bundle.getString("extra_lot_series_ourn")
      } else {
        __extraLotSeriesOurn = null
      }
      val __extraLotShouldShowRecording : Boolean
      // An absent flag falls back to false, which matches the constructor default.
      if (bundle.containsKey("extra_lot_should_show_recording")) {
        __extraLotShouldShowRecording = bundle.getBoolean("extra_lot_should_show_recording")
      } else {
        __extraLotShouldShowRecording = false
      }
      return LiveEventDetailFragmentArgs(__slug, __provider, __seriesId, __courseId,
          __extraLotSeriesOurn, __extraLotShouldShowRecording)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LiveEventDetailFragmentArgs
        {
      val __slug : String?
      if (savedStateHandle.contains("slug")) {
        __slug = savedStateHandle["slug"]
      } else {
        __slug = null
      }
      val __provider : String?
      if (savedStateHandle.contains("provider")) {
        __provider = savedStateHandle["provider"]
      } else {
        __provider = null
      }
      val __seriesId : String?
      if (savedStateHandle.contains("seriesId")) {
        __seriesId = savedStateHandle["seriesId"]
      } else {
        __seriesId = null
      }
      val __courseId : String?
      if (savedStateHandle.contains("courseId")) {
        __courseId = savedStateHandle["courseId"]
      } else {
        __courseId = null
      }
      val __extraLotSeriesOurn : String?
      if (savedStateHandle.contains("extra_lot_series_ourn")) {
        __extraLotSeriesOurn = savedStateHandle["extra_lot_series_ourn"]
      } else {
        __extraLotSeriesOurn = null
      }
      // Declared nullable because the handle's lookup can return null even for a key that is
      // present.
      val __extraLotShouldShowRecording : Boolean?
      if (savedStateHandle.contains("extra_lot_should_show_recording")) {
        __extraLotShouldShowRecording = savedStateHandle["extra_lot_should_show_recording"]
        // Unlike the strings, a flag that is present but holds null is rejected: a handle with
        // this key set to null throws, while a handle without the key yields false.
        if (__extraLotShouldShowRecording == null) {
          throw IllegalArgumentException("Argument \"extra_lot_should_show_recording\" of type boolean does not support null values")
        }
      } else {
        __extraLotShouldShowRecording = false
      }
      // Values are passed by position in declaration order, so reordering the constructor's
      // properties would silently swap these same-typed strings.
      return LiveEventDetailFragmentArgs(__slug, __provider, __seriesId, __courseId,
          __extraLotSeriesOurn, __extraLotShouldShowRecording)
    }
  }
}
