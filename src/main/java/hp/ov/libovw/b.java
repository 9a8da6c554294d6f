package hp.ov.libovw;

// Keeps the name of the client application, handed over by
// LibOvw(appName) before the session starts.

class b
{
  static String appName;

  static void a(String name)
  {
    appName = name;
  }
}
