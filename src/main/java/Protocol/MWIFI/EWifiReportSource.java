/*
 * Integer codes 0 to 4 that name where a WiFi report came from, with 0 meaning none.
 */
package Protocol.MWIFI;

public interface EWifiReportSource {
	public static final int EWRSource_None = 0;
	public static final int EWRSource_SecureShare = 1;
	public static final int EWRSource_SecureCloudCmd = 2;
	public static final int EWRSource_PluginRoot = 3;
	public static final int EWRSource_DyPatch = 4;
}
