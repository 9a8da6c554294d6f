package hp.ov.libovw;

import java.io.Serializable;

// a list of strings

public class StringVectorParm implements Serializable
{
  /**
   * count is the number of strings held in strings.
   */
  public int      count;
  public String[] strings;
}
