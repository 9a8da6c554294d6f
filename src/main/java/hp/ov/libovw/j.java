package hp.ov.libovw;

// The version of this library: 7.0.

class j
{
  static int g()
  {
    return 7;
  }

  static int h()
  {
    return 0;
  }
}
