/*
 * Holds four optional string fields, os, volumeSerialNumber, hostName and ethernetAddress, and
 * converts them to and from JSON. HardwareInformationAdapterFactory reads a k, passes it to
 * validateJsonObject and only then builds the instance through the delegate adapter. Validation
 * rejects any key outside these four and applies the primitive-type test to each one present. No
 * field is required, and writing goes out unchecked.
 */
package com.cymevel.activation.model;

import com.cymevel.activation.client.JsonMapper;
import com.cymevel.a.c.a.a.A;
import com.cymevel.a.c.a.a.e;
import com.cymevel.a.c.a.a.k;
import com.cymevel.a.c.a.a.n;
import com.cymevel.a.c.a.a.z;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class HardwareInformation {

    public static final String OS_KEY = "os";


    @com.cymevel.a.c.a.a.a.c(a = "os")
    private String os;

    public static final String VOLUME_SERIAL_NUMBER_KEY = "volumeSerialNumber";


    @com.cymevel.a.c.a.a.a.c(a = "volumeSerialNumber")
    private String volumeSerialNumber;

    public static final String HOST_NAME_KEY = "hostName";


    @com.cymevel.a.c.a.a.a.c(a = "hostName")
    private String hostName;

    public static final String ETHERNET_ADDRESS_KEY = "ethernetAddress";


    @com.cymevel.a.c.a.a.a.c(a = "ethernetAddress")
    private String ethernetAddress;


    /**
     * Stores the value and returns this, so a value can be built in one chain such as new
     * HardwareInformation().withOs(o).withHostName(h).
     */
    public HardwareInformation withOs(String os) {
        this.os = os;
        return this;
    }


    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }


    public HardwareInformation withVolumeSerialNumber(String volumeSerialNumber) {
        this.volumeSerialNumber = volumeSerialNumber;
        return this;
    }


    public String getVolumeSerialNumber() {
        return volumeSerialNumber;
    }

    public void setVolumeSerialNumber(String volumeSerialNumber) {
        this.volumeSerialNumber = volumeSerialNumber;
    }


    public HardwareInformation withHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }


    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }


    public HardwareInformation withEthernetAddress(String ethernetAddress) {
        this.ethernetAddress = ethernetAddress;
        return this;
    }


    public String getEthernetAddress() {
        return ethernetAddress;
    }

    public void setEthernetAddress(String ethernetAddress) {
        this.ethernetAddress = ethernetAddress;
    }

    /**
     * Equal when all four fields match under Objects.equals, nulls included; the getClass() test
     * means a subclass instance never equals a base one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HardwareInformation hardwareInformation = (HardwareInformation) o;
        return Objects.equals(this.os, hardwareInformation.os) &&
                Objects.equals(this.volumeSerialNumber, hardwareInformation.volumeSerialNumber) &&
                Objects.equals(this.hostName, hardwareInformation.hostName) &&
                Objects.equals(this.ethernetAddress, hardwareInformation.ethernetAddress);
    }

    /**
     * Hashes the same four fields equals compares, so the two stay consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(os, volumeSerialNumber, hostName, ethernetAddress);
    }


    /**
     * Lists the four fields on their own indented lines inside a class { } block, with null fields
     * shown as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class HardwareInformation {\n");

        sb.append("    os: ").append(toIndentedString(os)).append("\n");
        sb.append("    volumeSerialNumber: ").append(toIndentedString(volumeSerialNumber)).append("\n");
        sb.append("    hostName: ").append(toIndentedString(hostName)).append("\n");
        sb.append("    ethernetAddress: ").append(toIndentedString(ethernetAddress)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Gives "null" for null and otherwise indents each continuation line by four spaces, e.g.
     * "x\ny" becomes "x\n    y".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * validateJsonObject reads this set on each call; a name missing from it makes input with that
     * key fail as unknown.
     */
    public static HashSet<String> PROPERTY_NAMES = new HashSet<>();
    public static HashSet<String> REQUIRED_PROPERTY_NAMES;

    static {
        PROPERTY_NAMES.add("os");
        PROPERTY_NAMES.add("volumeSerialNumber");
        PROPERTY_NAMES.add("hostName");
        PROPERTY_NAMES.add("ethernetAddress");
        // Left empty, so there is no required-field loop in validateJsonObject and a JSON object
        // with no entries passes the key checks.
        REQUIRED_PROPERTY_NAMES = new HashSet<>();
    }

    /**
     * Checks unknown keys first, then the type test for each field, e.g. {"os":"x","cpu":"y"}
     * throws for cpu before os is tested.
     */
    public static void validateJsonObject(k jsonObj) throws IOException{
      if(jsonObj == null){
        if(!HardwareInformation.REQUIRED_PROPERTY_NAMES.isEmpty()) // has required properties
        {
          throw new IllegalArgumentException(String.format("The required field(s) %s in HardwareInformation is not found in the empty JSON string", HardwareInformation.REQUIRED_PROPERTY_NAMES.toString()));
        }
      }
      Set<Map.Entry<String, k>> entries = jsonObj.v().b();
      // check to see if the JSON string contains additional fields
      for (Map.Entry<String, k> entry : entries) {
        if (!HardwareInformation.PROPERTY_NAMES.contains(entry.getKey())) {
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `HardwareInformation` properties. JSON: %s", entry.getKey(),jsonObj.toString()));
        }
      }
        // Each test runs only when c returns non-null, and then throws if both u() and t() return
        // false, which the error text calls the primitive-type check.
        if (jsonObj.v().c("os") != null && !jsonObj.v().c("os").u() && !jsonObj.v().c("os").t()) {
          throw new IllegalArgumentException(String.format("Expected the field `os` to be a primitive type in the JSON string but got `%s`", jsonObj.v().c("os").toString()));
        }
        if (jsonObj.v().c("volumeSerialNumber") != null && !jsonObj.v().c("volumeSerialNumber").u() && !jsonObj.v().c("volumeSerialNumber").t()) {
          throw new IllegalArgumentException(String.format("Expected the field `volumeSerialNumber` to be a primitive type in the JSON string but got `%s`", jsonObj.v().c("volumeSerialNumber").toString()));
        }
        if (jsonObj.v().c("hostName") != null && !jsonObj.v().c("hostName").u() && !jsonObj.v().c("hostName").t()) {
          throw new IllegalArgumentException(String.format("Expected the field `hostName` to be a primitive type in the JSON string but got `%s`", jsonObj.v().c("hostName").toString()));
        }
        if (jsonObj.v().c("ethernetAddress") != null && !jsonObj.v().c("ethernetAddress").u() && !jsonObj.v().c("ethernetAddress").t()) {
          throw new IllegalArgumentException(String.format("Expected the field `ethernetAddress` to be a primitive type in the JSON string but got `%s`", jsonObj.v().c("ethernetAddress").toString()));
        }
    }

    /**
     * Declines any type that is not HardwareInformation or a subclass by returning null, and wraps
     * the delegate adapter so reads are validated.
     */
    public static class HardwareInformationAdapterFactory implements A {
        @Override
        public <T> z<T> a(e gson, com.cymevel.a.c.a.a.c.a<T> type) {
            if (!HardwareInformation.class.isAssignableFrom(type.a())) {
                return null;
            }

            // thisAdapter is requested with this factory itself and the HardwareInformation token,
            // and performs the field mapping.
            final z<k> elementAdapter = gson.a(k.class);
            final z<HardwareInformation> thisAdapter
                    = (z<HardwareInformation>) gson.a(HardwareInformationAdapterFactory.this, com.cymevel.a.c.a.a.c.a.b(HardwareInformation.class));

            return (z<T>) new z<HardwareInformation>() {
                @Override
                public void a(com.cymevel.a.c.a.a.d.d out, HardwareInformation value) throws IOException {
                    // Output is converted by thisAdapter, reduced with v() and written by
                    // elementAdapter, without validation.
                    n obj = thisAdapter.b(value).v();
                    elementAdapter.a(out, obj);
                }

                @Override
                public HardwareInformation b(com.cymevel.a.c.a.a.d.a in) throws IOException {
                    // Reads the whole object so validation sees every key, then builds the
                    // instance only if no check threw.
                    k jsonObj = elementAdapter.b(in);
                    validateJsonObject(jsonObj);
                    return thisAdapter.a(jsonObj);
                }

            }.b();
        }
    }

    /**
     * Create an instance of HardwareInformation given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of HardwareInformation
     */
    public static HardwareInformation fromJson(String jsonString) throws IOException {
        // The checks apply only if the instance from JsonMapper.getGson() includes
        // HardwareInformationAdapterFactory; otherwise input is mapped without them.
        return JsonMapper.getGson().a(jsonString, HardwareInformation.class);
    }

    /**
     * Convert an instance of HardwareInformation to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        // Writes whatever the fields hold, since no validation runs on output.
        return JsonMapper.getGson().b(this);
    }

}
