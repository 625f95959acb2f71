/*
 * Carries server configuration lists, a selected index and a selected name across a Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR has to read them back in that same
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ServerConfigBundle implements Parcelable {
   public static final Creator CREATOR = new k4(15);
   public ArrayList remarks;
   public ArrayList urls;
   public fs[] configs;
   public int selectedIndex;
   public String selectedName;
   public ArrayList dnsServers;
   public ArrayList routingRules;
   public ArrayList extraOptions;

   public final int describeContents() {
      // Returns 0, meaning the parcel carries no file descriptors.
      return 0;
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeStringList(this.remarks);
      parcel.writeStringList(this.urls);
      // Passes the write flags on to each typed element of configs.
      parcel.writeTypedArray(this.configs, flags);
      parcel.writeInt(this.selectedIndex);
      parcel.writeString(this.selectedName);
      parcel.writeStringList(this.dnsServers);
      // The last two lists are written as typed lists, unlike the string lists written before
      // them.
      parcel.writeTypedList(this.routingRules);
      parcel.writeTypedList(this.extraOptions);
   }
}
