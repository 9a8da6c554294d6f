package hp.ov.libovw;

// Keeps the name of the client application, handed over by
// LibOvw(appName) before the session starts.

class OVwClient
{
  /**
   * Static, so every LibOvw in the process shares one name; the last one set wins.
   */
  static String appName;

  static void setAppName(String name)
  {
    appName = name;
  }
}
