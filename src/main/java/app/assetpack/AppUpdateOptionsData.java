/*
 * Holds an update type and an asset-pack-deletion flag as an immutable AppUpdateOptions value,
 * with equality, hashing and text built from just those two fields.
 */
package app.assetpack;

import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class AppUpdateOptionsData extends AppUpdateOptions
{
   public final int appUpdateType;
   public final boolean allowAssetPackDeletion;

   public AppUpdateOptionsData(int appUpdateType, boolean allowAssetPackDeletion) {
      this.appUpdateType = appUpdateType;
      this.allowAssetPackDeletion = allowAssetPackDeletion;
   }

   @Override
   public final boolean allowAssetPackDeletion() {
      return this.allowAssetPackDeletion;
   }

   @Override
   public final int appUpdateType() {
      return this.appUpdateType;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      }

      // Any AppUpdateOptions can match, not only this class: it is compared through its accessors,
      // so another implementation with the same type and flag counts as equal.
      if (obj instanceof AppUpdateOptions) {
         final AppUpdateOptions appUpdateOptions = (AppUpdateOptions) obj;
         if (this.appUpdateType == appUpdateOptions.appUpdateType() && this.allowAssetPackDeletion == appUpdateOptions.allowAssetPackDeletion()) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so objects that
      // are equal here also hash alike.
      return (this.appUpdateType ^ 1000003) * 1000003 ^ (this.allowAssetPackDeletion ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      // 73 is only the starting capacity; the builder grows if the text runs longer.
      final StringBuilder sb = new StringBuilder(73);
      sb.append("AppUpdateOptions{appUpdateType=");
      sb.append(appUpdateType);
      sb.append(", allowAssetPackDeletion=");
      sb.append(allowAssetPackDeletion);
      sb.append("}");
      return sb.toString();
   }
}
