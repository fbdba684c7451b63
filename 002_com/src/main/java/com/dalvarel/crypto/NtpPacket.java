/*
 * Holds the fields of a 48-byte NTP header. It is filled either by parsing received bytes or by
 * building a client request stamped with the current time, and toBytes writes it back. Root delay
 * and dispersion are kept as doubles from 16.16 fixed point. The four timestamps are seconds since
 * 1900 with a fraction, converted to and from the 8-byte 32.32 form by readTimestamp and
 * writeTimestamp.
 */
package com.dalvarel.crypto;

/**
 * NTP packet.
 */
public class NtpPacket
{
  private byte leapIndicator;
  private byte version;
  private byte mode;
  private short stratum;
  private byte poll;
  private byte precision;
  private double rootDelay;
  private double rootDispersion;
  private final byte[] referenceId = new byte[4];
  private double referenceTimestamp;
  private double originTimestamp;
  public double receiveTimestamp;
  private double transmitTimestamp;

  public NtpPacket(byte[] data)
  {
    // The first byte packs leap indicator (2 bits), version (3) and mode (3): 0x1B gives 0, 3, 3.
    this.leapIndicator = (byte)(data[0] >> 6 & 0x3);
    this.version = (byte)(data[0] >> 3 & 0x7);
    this.mode = (byte)(data[0] & 0x7);
    this.stratum = unsignedByte(data[1]);
    this.poll = data[2];
    this.precision = data[3];

    // data[4] is read signed, so the delay can be negative; bytes 00 01 80 00 give 1 + 128/256 =
    // 1.5.
    this.rootDelay = (256.0D * data[4] + unsignedByte(data[5]) + unsignedByte(data[6]) / 256.0D + unsignedByte(data[7]) / 65536.0D);

    // Unlike the delay, every dispersion byte is read unsigned.
    this.rootDispersion = (256.0D * unsignedByte(data[8]) + unsignedByte(data[9]) + unsignedByte(data[10]) / 256.0D + unsignedByte(data[11]) / 65536.0D);

    this.referenceId[0] = data[12];
    this.referenceId[1] = data[13];
    this.referenceId[2] = data[14];
    this.referenceId[3] = data[15];

    this.referenceTimestamp = readTimestamp(data, 16);
    this.originTimestamp = readTimestamp(data, 24);
    this.receiveTimestamp = readTimestamp(data, 32);
    this.transmitTimestamp = readTimestamp(data, 40);
  }

  public NtpPacket()
  {
    this.leapIndicator = 0;
    this.version = 3;
    this.mode = 0;
    this.stratum = 0;
    this.poll = 0;
    this.precision = 0;
    this.rootDelay = 0.0D;
    this.rootDispersion = 0.0D;

    this.referenceTimestamp = 0.0D;
    this.originTimestamp = 0.0D;
    this.receiveTimestamp = 0.0D;

    // Overrides the earlier 0 with mode 3, the NTP client mode.
    this.mode = 3;

    // seconds since 1900-01-01
    this.transmitTimestamp = (System.currentTimeMillis() / 1000.0D + 2208988800.0D);
  }

  public byte[] toBytes()
  {
    byte[] data = new byte[48];

    data[0] = (byte)(this.leapIndicator << 6 | this.version << 3 | this.mode);
    data[1] = (byte)this.stratum;
    data[2] = this.poll;
    data[3] = this.precision;

    // The delay goes through int, keeping a negative value in two's complement; the dispersion
    // goes through long.
    int l = (int)(this.rootDelay * 65536.0D);
    data[4] = (byte)(l >>> 24);
    data[5] = (byte)(l >> 16);
    data[6] = (byte)(l >> 8);
    data[7] = (byte)l;

    long ul = (long)(this.rootDispersion * 65536.0D);
    data[8] = (byte)(int)(ul >> 24 & 0xFF);
    data[9] = (byte)(int)(ul >> 16 & 0xFF);
    data[10] = (byte)(int)(ul >> 8 & 0xFF);
    data[11] = (byte)(int)(ul & 0xFF);

    data[12] = this.referenceId[0];
    data[13] = this.referenceId[1];
    data[14] = this.referenceId[2];
    data[15] = this.referenceId[3];

    writeTimestamp(data, 16, this.referenceTimestamp);
    writeTimestamp(data, 24, this.originTimestamp);
    writeTimestamp(data, 32, this.receiveTimestamp);
    writeTimestamp(data, 40, this.transmitTimestamp);

    return data;
  }

  private static short unsignedByte(byte b)
  {
    // Returns the byte as 0..255: (byte)0x80 gives 128 and -1 gives 255.
    return (b & 0x80) == 128 ? (short)(128 + (b & 0x7F)) : b;
  }

  private static double readTimestamp(byte[] data, int offset)
  {
    double r = 0.0D;
    for (int i = 0; i < 8; i++)
      r += unsignedByte(data[(offset + i)]) * Math.pow(2.0D, 8 * (3 - i));
    return r;
  }

  public static void writeTimestamp(byte[] data, int offset, double timestamp)
  {
    for (int i = 0; i < 8; i++)
    {
      // Greedy digit extraction: each byte is the remainder divided by its weight, then removed.
      // For 1.5 this writes 0,0,0,1, then 128 (stored as -128), leaving 0. The last byte is later
      // replaced by a random 0..254, which moves the value by under 2^-24 seconds.
      double t = Math.pow(2.0D, 8 * (3 - i));
      data[(offset + i)] = (byte)(int)(timestamp / t);
      timestamp -= unsignedByte(data[(offset + i)]) * t;
    }
    // randomize the lowest byte of the timestamp
    data[(offset + 7)] = (byte)(int)(Math.random() * 255.0D);
  }
}
