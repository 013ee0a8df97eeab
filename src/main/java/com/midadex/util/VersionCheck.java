package com.midadex.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Provides version compatibility checks between a Version Specification String
 * and a Format String.
 *
 * The Version Specification String describes which formats and versions a
 * component can read (the READS section) and which it writes (the WRITES section).
 *
 * A Format String is compared against the read requirements of the
 * specification. If every required format is present with the required version,
 * the Format String is accepted as valid.
 *
 * Both strings are made of name/version pairs separated by any of ":=, \n\r\t".
 **/
public class VersionCheck
{
  /**
   * ':' and '=' are interchangeable, so "A:1" and "A=1" parse the same.
   */
  private String     m_separators        = ":=, \n\r\t";
  private int        m_expectedMaxPairs  = 32;
  private int        m_expectedMaxElementLen = 16;
  private Hashtable  m_readHash;
  private Hashtable  m_writeHash;

  public VersionCheck()
  {
    // These sizes are initial capacities only; the tables grow past 32 pairs.
    m_readHash = new Hashtable(m_expectedMaxPairs);
    m_writeHash = new Hashtable(m_expectedMaxPairs);
  }

  /**
   * Command line test: checks a given format string against a given version
   * specification and prints the resulting output format when the check passes.
   **/
  public static void main(String[] argv)
  {
    if (argv.length != 4)
    {
      System.out.println("Usage: VersionCheck -vs \"<version string>\" -fs \"<format string>\"");
      System.exit(1);
    }

    String vString = null;
    String fString = null;
    VersionCheck vObj = null;

    // Scanning stops at the first argument not starting with "-"; an option never given leaves its
    // string null.
    for (int i = 0; (i < argv.length) && argv[i].startsWith("-");)
    {
      String curArg = argv[i++];

      if (curArg.equals("-vs"))
        vString = argv[i++];
      else if (curArg.equals("-fs"))
        fString = argv[i++];
      else
      {
        System.out.println("Unknown option type: [" + curArg + "]");
        System.exit(1);
      }
    }

    vObj = new VersionCheck();
    try
    {
      vObj.SetVersionSpec(vString);
      if (vObj.CheckFormatString(fString))
      {
        System.out.println("Check passed.");
        System.out.println("Resulting Output Format: [" + vObj.MakeFormatString(fString) + "]\n");
      }
      else
      {
        System.out.println("Check failed.");
      }
    }
    catch(Exception ex)
    {
      System.out.println(ex.toString());
    }
  }

  /**
   * Reads a version specification into the read and write tables.
   * The specification must start with "READS", followed by name/version pairs,
   * optionally followed by "WRITES" and further name/version pairs.
   *
   *   e.g. "READS PositionSet:1.0 WRITES OdfReader:2.0"
   **/
  public void SetVersionSpec(String vString) throws Exception
  {
    String tokens[] = com.midadex.util.Util.splitString(vString, m_separators);
    if (!tokens[0].equals("READS"))
      throw new Exception("Malformed version string: Missing opening READS statement");
    // With WRITES present the token count is even (READS, pairs, WRITES, pairs); without it, odd.
    // For example, "READS PositionSet:1.0 WRITES OdfReader:2.0" gives 6 tokens.
    if (tokens.length % 2 != (java.util.Arrays.asList(tokens).contains("WRITES") ? 0 : 1)) 
      throw new Exception("Malformed version string: Invalid number of parameters");

    int i=1;
    while (i+1 < tokens.length)
    { 
      String k = tokens[i];
      String v = tokens[i+1];
      if ( !k.equals("WRITES") )
      {
        // The tables are never cleared, so repeated calls merge specifications and a repeated name
        // keeps its last version.
        m_readHash.put(k,v);
        i+=2;
      }
      else
      {
        if ( v.equals("WRITES"))
        {
          throw new Exception("Malformed version string: Found WRITES when expecting a version");
        }
        else
        {
          // i now indexes the WRITES token, so the next loop reads names at i+1 and versions at
          // i+2. In the 6-token example i is 3, and OdfReader=2.0 goes to the write table.
          break;
        }
      }
    }
    //don't evaluate the WRITES token
    while (i+1 < tokens.length) 
    {
      String k = tokens[i+1];
      String v = tokens[i+2];
      m_writeHash.put(k,v);
      i+=2;
    }
  }


  /**
   * Parses a format string into a table of name/version pairs, without implied
   * ordering. The string must start with "FORMAT".
   *
   * String fString = "FORMAT:PositionSet=1.0.0.03,OdfReader=2.0"
   **/
  private Hashtable ParseFormatString(String fString) throws Exception
  {
    String tokens[] = com.midadex.util.Util.splitString(fString,m_separators);
    Hashtable retObj = new Hashtable(m_expectedMaxPairs);

    if (! tokens[0].equals("FORMAT"))
      throw new Exception("Malformed format string: Missing opening FORMAT statement");
    // FORMAT plus pairs always gives an odd count, e.g. 5 tokens for the sample string. A repeated
    // name keeps its last version.
    if (tokens.length % 2 != 1) 
      throw new Exception("Malformed format string: Invalid number of parameters");
    for (int i = 1; i < tokens.length; i+=2)
      retObj.put(tokens[i],tokens[i+1]);

    return (retObj);
  }

  /**
   * Checks that the given format string parses and contains every format
   * required by the read specification with the same version.
   * Returns false if parsing fails or any requirement is missing or differs.
   *
   * String fString = "FORMAT:PositionSet=1.0.0.03,OdfReader=2.0"
   **/
  public boolean CheckFormatString(String fString)
  {
    Hashtable foObj;

    try
    { foObj = ParseFormatString(fString);
    }
    catch (Exception ex)
    {
      System.err.println(ex.toString());
      return(false);
    }

    Enumeration reqEnum = m_readHash.keys();
  
    while (reqEnum.hasMoreElements())
    {
      // Check existence
      String req = (String) reqEnum.nextElement();
      String given = (String) foObj.get(req) ;
      if(given==null)
        {
          return false; //Attribute doesn't exist
        }
      else
        {
          // Check for equality
          if (!given.equals(m_readHash.get(req)))
            {
              return false;
            }
        }
    }
    return (true);
  }

  /**
   * Produces the output format string: the entries of the given format string
   * that are not in the read specification, followed by all entries of the
   * write specification. Throws if a required read format is missing.
   **/
  public String MakeFormatString(String fString) throws Exception
  {
    Hashtable foObj;
    foObj = ParseFormatString(fString);
    Enumeration reqEnum = m_readHash.keys();
 
    // Check required values against given values
    while (reqEnum.hasMoreElements())
    {
      String req = (String) reqEnum.nextElement();
      String given = (String)foObj.get(req) ;
      // Only presence is checked here, not version equality; main calls CheckFormatString first.
      if(!(given==null))
        {
          continue; //Attribute OK
        }
      else throw new Exception("Tried to create a format string " + 
                               "when current requirements are not met.");
    }

    // Keep the given entries not covered by the read specification,
    // then add all write entries
    StringBuffer expandObj 
      = new StringBuffer( (foObj.size() 
                           + m_writeHash.size() ) * m_expectedMaxElementLen );
    expandObj.append("FORMAT:");
    boolean seenSoFar = false;
    // Hashtable enumeration order is unspecified, so output entries need not follow input order.
    // With read PositionSet=1.0, write OdfReader=2.0 and "FORMAT:PositionSet=1.0,Extra=3", the
    // result is "FORMAT:Extra=3,OdfReader=2.0".
    Enumeration givenEnum = foObj.keys();
    while(givenEnum.hasMoreElements()) //Insert all elements from the "given" format string, NOT IN THE READ SPEC, into the new spec
    {
      String comp = (String)givenEnum.nextElement();
      if(m_readHash.get(comp) == null)
        {
          // seenSoFar is shared by both loops, so commas fall only between entries.
          if(seenSoFar) expandObj.append(","); else seenSoFar = true;
          expandObj.append(comp +  "=" + foObj.get(comp));
        }
    }
    
    Enumeration enSpec = m_writeHash.keys();
    while (enSpec.hasMoreElements()) // insert all elements from the write specification
    {
      String comp = (String)enSpec.nextElement();
      if(seenSoFar) expandObj.append(","); else seenSoFar = true;
      expandObj.append(comp + "=" + m_writeHash.get(comp));
    }
    
    return ( expandObj.toString() );
  }

}
