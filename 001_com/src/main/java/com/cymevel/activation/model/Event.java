/*
 * Records an event as a date, a remote address and a fingerprint, which input must carry, plus
 * optional os, volumeSerialNumber, hostName and ethernetAddress strings, and converts it to and
 * from JSON. EventAdapterFactory reads a k, passes it to validateJsonObject and only then builds
 * the Event through the delegate adapter. Validation rejects unknown keys, then missing required
 * keys, then string fields that fail the primitive-type test. Writing skips all checks. The four
 * optional fields share their names with HardwareInformation, but the two classes share no code.
 */
package com.cymevel.activation.model;

import com.cymevel.activation.client.JsonMapper;
import com.cymevel.a.c.a.a.A;
import com.cymevel.a.c.a.a.e;
import com.cymevel.a.c.a.a.k;
import com.cymevel.a.c.a.a.n;
import com.cymevel.a.c.a.a.z;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Event {

    public static final String EVENT_DATE_KEY = "eventDate";


    @com.cymevel.a.c.a.a.a.c(a = "eventDate")
    private OffsetDateTime eventDate;

    public static final String REMOTE_ADDRESS_KEY = "remoteAddress";


    @com.cymevel.a.c.a.a.a.c(a = "remoteAddress")
    private String remoteAddress;

    public static final String FINGERPRINT_KEY = "fingerprint";


    @com.cymevel.a.c.a.a.a.c(a = "fingerprint")
    private String fingerprint;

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
     * Stores the date and returns this so further with* calls chain; null is accepted here even
     * though input must carry eventDate.
     */
    public Event withEventDate(OffsetDateTime eventDate) {
        this.eventDate = eventDate;
        return this;
    }


    public OffsetDateTime getEventDate() {
        return eventDate;
    }

    public void setEventDate(OffsetDateTime eventDate) {
        this.eventDate = eventDate;
    }


    public Event withRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
        return this;
    }


    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }


    public Event withFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
        return this;
    }


    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }


    public Event withOs(String os) {
        this.os = os;
        return this;
    }


    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }


    public Event withVolumeSerialNumber(String volumeSerialNumber) {
        this.volumeSerialNumber = volumeSerialNumber;
        return this;
    }


    public String getVolumeSerialNumber() {
        return volumeSerialNumber;
    }

    public void setVolumeSerialNumber(String volumeSerialNumber) {
        this.volumeSerialNumber = volumeSerialNumber;
    }


    public Event withHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }


    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }


    public Event withEthernetAddress(String ethernetAddress) {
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
     * All seven fields must match under Objects.equals, both nulls counting as equal; the
     * getClass() test keeps a subclass instance from equaling a base one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Event event = (Event) o;
        return Objects.equals(this.eventDate, event.eventDate) &&
                Objects.equals(this.remoteAddress, event.remoteAddress) &&
                Objects.equals(this.fingerprint, event.fingerprint) &&
                Objects.equals(this.os, event.os) &&
                Objects.equals(this.volumeSerialNumber, event.volumeSerialNumber) &&
                Objects.equals(this.hostName, event.hostName) &&
                Objects.equals(this.ethernetAddress, event.ethernetAddress);
    }

    /**
     * Hashes the same seven fields equals compares, in the same order.
     */
    @Override
    public int hashCode() {
        return Objects.hash(eventDate, remoteAddress, fingerprint, os, volumeSerialNumber, hostName, ethernetAddress);
    }


    /**
     * Emits one indented line per field. eventDate prints through OffsetDateTime.toString(), in
     * ISO-8601 form with its offset.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Event {\n");

        sb.append("    eventDate: ").append(toIndentedString(eventDate)).append("\n");
        sb.append("    remoteAddress: ").append(toIndentedString(remoteAddress)).append("\n");
        sb.append("    fingerprint: ").append(toIndentedString(fingerprint)).append("\n");
        sb.append("    os: ").append(toIndentedString(os)).append("\n");
        sb.append("    volumeSerialNumber: ").append(toIndentedString(volumeSerialNumber)).append("\n");
        sb.append("    hostName: ").append(toIndentedString(hostName)).append("\n");
        sb.append("    ethernetAddress: ").append(toIndentedString(ethernetAddress)).append("\n");
        sb.append("}");
        return sb.toString();
    }


    /**
     * Gives "null" for null and adds four spaces after each newline so multi-line values stay
     * nested inside the block.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * The validator reads these sets on each call; PROPERTY_NAMES must list all seven annotated
     * names or valid input is rejected as unknown.
     */
    public static HashSet<String> PROPERTY_NAMES = new HashSet<>();
    public static HashSet<String> REQUIRED_PROPERTY_NAMES;

    static {
        PROPERTY_NAMES.add("eventDate");
        PROPERTY_NAMES.add("remoteAddress");
        PROPERTY_NAMES.add("fingerprint");
        PROPERTY_NAMES.add("os");
        PROPERTY_NAMES.add("volumeSerialNumber");
        PROPERTY_NAMES.add("hostName");
        PROPERTY_NAMES.add("ethernetAddress");
        REQUIRED_PROPERTY_NAMES = new HashSet<>();
        // eventDate, remoteAddress and fingerprint are the required three; the other four stay
        // optional.
        REQUIRED_PROPERTY_NAMES.add("eventDate");
        REQUIRED_PROPERTY_NAMES.add("remoteAddress");
        REQUIRED_PROPERTY_NAMES.add("fingerprint");
    }

    /**
     * Throws IllegalArgumentException on the first failure, in order: unknown keys, missing keys,
     * then type tests. For example {"remoteAddress":"r","fingerprint":"f"} passes the first loop
     * and then fails for eventDate.
     */
    public static void validateJsonObject(k jsonObj) throws IOException{
      if(jsonObj == null){
        if(!Event.REQUIRED_PROPERTY_NAMES.isEmpty()) // has required properties
        {
          throw new IllegalArgumentException(String.format("The required field(s) %s in Event is not found in the empty JSON string", Event.REQUIRED_PROPERTY_NAMES.toString()));
        }
      }
      Set<Map.Entry<String, k>> entries = jsonObj.v().b();
      // check to see if the JSON string contains additional fields
      for (Map.Entry<String, k> entry : entries) {
        if (!Event.PROPERTY_NAMES.contains(entry.getKey())) {
          // Any extra key fails, even one whose value would otherwise be valid; the message
          // repeats the whole input.
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `Event` properties. JSON: %s", entry.getKey(),jsonObj.toString()));
        }
      }
        // check to make sure all required properties/fields are present in the JSON string
        for (String requiredPropertyName : Event.REQUIRED_PROPERTY_NAMES) {
        // A null from c counts as a missing field. If several are missing, only the first one in
        // HashSet order is reported.
        if (jsonObj.v().c(requiredPropertyName) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredPropertyName,jsonObj.toString()));
        }
      }
        // Throws only when the field is present and both u() and t() return false. The same test
        // repeats for the six string fields, and eventDate gets none.
        if (jsonObj.v().c("remoteAddress") != null && !jsonObj.v().c("remoteAddress").u() && !jsonObj.v().c("remoteAddress").t()) {
          throw new IllegalArgumentException(String.format("Expected the field `remoteAddress` to be a primitive type in the JSON string but got `%s`", jsonObj.v().c("remoteAddress").toString()));
        }
        if (jsonObj.v().c("fingerprint") != null && !jsonObj.v().c("fingerprint").u() && !jsonObj.v().c("fingerprint").t()) {
          throw new IllegalArgumentException(String.format("Expected the field `fingerprint` to be a primitive type in the JSON string but got `%s`", jsonObj.v().c("fingerprint").toString()));
        }
        // From here on the fields are optional, so an absent key skips its test while a present
        // one must pass it.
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
     * Returns null for types that are not Event or a subclass, and otherwise wraps the delegate so
     * reads are validated.
     */
    public static class EventAdapterFactory implements A {
        @Override
        public <T> z<T> a(e gson, com.cymevel.a.c.a.a.c.a<T> type) {
            if (!Event.class.isAssignableFrom(type.a())) {
                return null;
            }

            final z<k> elementAdapter = gson.a(k.class);
            // thisAdapter is requested with this factory itself and the Event token, and does the
            // actual field mapping.
            final z<Event> thisAdapter
                    = (z<Event>) gson.a(EventAdapterFactory.this, com.cymevel.a.c.a.a.c.a.b(Event.class));

            return (z<T>) new z<Event>() {
                @Override
                public void a(com.cymevel.a.c.a.a.d.d out, Event value) throws IOException {
                    // Output goes through thisAdapter to v() and out through elementAdapter, with
                    // no validation.
                    n obj = thisAdapter.b(value).v();
                    elementAdapter.a(out, obj);
                }

                @Override
                public Event b(com.cymevel.a.c.a.a.d.a in) throws IOException {
                    // Validation must come before thisAdapter.a: the whole object is checked
                    // first, so a rejected input never produces an Event.
                    k jsonObj = elementAdapter.b(in);
                    validateJsonObject(jsonObj);
                    return thisAdapter.a(jsonObj);
                }

            }.b();
        }
    }

    /**
     * Create an instance of Event given an JSON string
     *
     * @param jsonString JSON string
     * @return An instance of Event
     */
    public static Event fromJson(String jsonString) throws IOException {
        // Any IllegalArgumentException from validation reaches the caller here, provided the
        // JsonMapper instance includes EventAdapterFactory.
        return JsonMapper.getGson().a(jsonString, Event.class);
    }

    /**
     * Convert an instance of Event to an JSON string
     *
     * @return JSON string
     */
    public String toJson() {
        // Output is not validated, so an Event with null required fields can still be written.
        return JsonMapper.getGson().b(this);
    }

}
