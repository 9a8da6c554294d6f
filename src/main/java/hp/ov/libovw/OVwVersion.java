package hp.ov.libovw;

// The version of this library: 7.0.

class OVwVersion
{
  static int getMajor()
  {
    // This is the library's own major version; the server's comes from OVwConnection.getMajor.
    return 7;
  }

  static int getMinor()
  {
    return 0;
  }
}
