/*
 * Models the request body for an activation call: a required list of Activation entries plus an
 * optional HardwareInformation object, serialized through the shaded Gson from JsonMapper. Callers
 * build it with withX methods, addActivation or setters, and ActivationApi passes it as the POST
 * body of the activate call. When ActivationRequestTypeAdapterFactory is registered, reading
 * parses the input into a tree and validates this object's own keys. It then delegates to
 * Activation.validateJson for each list element and to HardwareInformation.validateJson for
 * hardwareInfo, so a failure anywhere in the nested data rejects the whole request before binding.
 */
package com.cymevel.activation.model;

import com.cymevel.license.activation.JsonMapper;
import com.cymevel.license.shaded.google.gson.Gson;
import com.cymevel.license.shaded.google.gson.JsonArray;
import com.cymevel.license.shaded.google.gson.JsonElement;
import com.cymevel.license.shaded.google.gson.JsonObject;
import com.cymevel.license.shaded.google.gson.TypeAdapter;
import com.cymevel.license.shaded.google.gson.TypeAdapterFactory;
import com.cymevel.license.shaded.google.gson.annotations.SerializedName;
import com.cymevel.license.shaded.google.gson.reflect.TypeToken;
import com.cymevel.license.shaded.google.gson.stream.JsonReader;
import com.cymevel.license.shaded.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class ActivationRequest {
  public static final String ACTIVATIONS = "activations";
  @SerializedName(value = ACTIVATIONS)
  private List<Activation> activations;

  public static final String HARDWARE_INFO = "hardwareInfo";
  @SerializedName(value = HARDWARE_INFO)
  private HardwareInformation hardwareInfo;

  public ActivationRequest() {
  }

  /**
   * Stores the caller's list reference as is. Later addActivation calls append to that same list,
   * so the caller sees the additions too.
   */
  public ActivationRequest withActivations(List<Activation> activations) {
    this.activations = activations;
    return this;
  }

  /**
   * Creates an ArrayList on first use so a fresh request can be filled one entry at a time; e.g.
   * two addActivation calls on a new object leave a list of size 2. If a list was supplied
   * earlier, this appends to it, which fails if that list does not support add.
   */
  public ActivationRequest addActivation(Activation activationsItem) {
    if (this.activations == null) {
      this.activations = new ArrayList<Activation>();
    }
    this.activations.add(activationsItem);
    return this;
  }

   /**
   * Get activations
   * @return activations
  **/
  public List<Activation> getActivations() {
    return activations;
  }

  public void setActivations(List<Activation> activations) {
    this.activations = activations;
  }

  public ActivationRequest withHardwareInfo(HardwareInformation hardwareInfo) {
    this.hardwareInfo = hardwareInfo;
    return this;
  }

   /**
   * Get hardwareInfo
   * @return hardwareInfo
  **/
  public HardwareInformation getHardwareInfo() {
    return hardwareInfo;
  }

  public void setHardwareInfo(HardwareInformation hardwareInfo) {
    this.hardwareInfo = hardwareInfo;
  }


  /**
   * Equality compares the list by Objects.equals, which for lists means the same elements in the
   * same order, and compares hardwareInfo by its own equals. The runtime classes must match
   * exactly.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ActivationRequest activationRequest = (ActivationRequest) o;
    return Objects.equals(this.activations, activationRequest.activations) &&
        Objects.equals(this.hardwareInfo, activationRequest.hardwareInfo);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares.
    return Objects.hash(activations, hardwareInfo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActivationRequest {\n");
    
    // The list's toString contains each Activation's multi-line text; toIndentedString pushes
    // those inner lines four spaces right so they nest under activations.
    sb.append("    activations: ").append(toIndentedString(activations)).append("\n");
    sb.append("    hardwareInfo: ").append(toIndentedString(hardwareInfo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * These are the allowed and required JSON keys for validation. Only activations is required, so
   * hardwareInfo may be absent. The sets are public and mutable, and changing them changes what
   * validateJson accepts.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("activations");
    openapiFields.add("hardwareInfo");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("activations");
  }

 /**
  * Validates the JSON Element and throws an IllegalArgumentException if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException declared for the type adapter
  */
  public static void validateJson(JsonElement jsonElement) throws IOException {
      // Rejects a missing element, since activations is required.
      if (jsonElement == null) {
        if (!ActivationRequest.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in ActivationRequest is not found in the empty JSON string", ActivationRequest.openapiRequiredFields.toString()));
        }
      }

      java.util.Set<java.util.Map.Entry<String, JsonElement>> entries = jsonElement.getAsJsonObject().entrySet();
      // check to see if the JSON string contains additional fields
      for (java.util.Map.Entry<String, JsonElement> entry : entries) {
        // Unknown keys throw; e.g. a top-level fingerprint key is rejected even though Activation
        // accepts it inside each entry.
        if (!ActivationRequest.openapiFields.contains(entry.getKey())) {
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `ActivationRequest` properties. JSON: %s", entry.getKey(), jsonElement.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : ActivationRequest.openapiRequiredFields) {
        // Uses get(...) == null, so "activations": null passes this presence test and is caught
        // only by the array check below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        // From here activations is known to be present, so get does not return null. A non-array
        // value such as JSON null, a string or an object throws, with its JSON text in the
        // message.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // ensure the json data is an array
      if (!jsonObj.get("activations").isJsonArray()) {
        throw new IllegalArgumentException(String.format("Expected the field `activations` to be an array in the JSON string but got `%s`", jsonObj.get("activations").toString()));
      }

      // Each element must itself be a JSON object holding licenseId, token and fingerprint, and
      // the first bad element aborts with Activation's message. An empty array passes with no
      // entries checked.
      JsonArray jsonArrayactivations = jsonObj.getAsJsonArray("activations");
      // validate the required field `activations` (array)
      for (int i = 0; i < jsonArrayactivations.size(); i++) {
        Activation.validateJson(jsonArrayactivations.get(i));
      };
      // validate the optional field `hardwareInfo`
      if (jsonObj.get("hardwareInfo") != null && !jsonObj.get("hardwareInfo").isJsonNull()) {
        // hardwareInfo is checked only when present and not JSON null; its rules live in
        // HardwareInformation.validateJson.
        HardwareInformation.validateJson(jsonObj.get("hardwareInfo"));
      }
  }

  public static class ActivationRequestTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

       // Returning null for other types lets Gson try its remaining factories.
       if (!ActivationRequest.class.isAssignableFrom(type.getRawType())) {
         return null;
       }

       final TypeAdapter<JsonElement> jsonElementTypeAdapter = gson.getAdapter(JsonElement.class);
       // The delegate is the next adapter after this factory, so binding the validated tree does
       // not loop back into this wrapper.
       final TypeAdapter<ActivationRequest> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ActivationRequest.class));

       return (TypeAdapter<T>) new TypeAdapter<ActivationRequest>() {
           @Override
           public void write(JsonWriter out, ActivationRequest value) throws IOException {
             JsonObject obj = thisAdapter.toJsonTree(value).getAsJsonObject();
             jsonElementTypeAdapter.write(out, obj);
           }

           @Override
           public ActivationRequest read(JsonReader in) throws IOException {
             JsonElement jsonElement = jsonElementTypeAdapter.read(in);
             // The whole tree, including every Activation entry, is validated once here before the
             // delegate binds it.
             validateJson(jsonElement);
             return thisAdapter.fromJsonTree(jsonElement);
           }

       }.nullSafe();
    }
  } 

  /**
   * Create an instance of ActivationRequest given an JSON string
   *
   * @param jsonString JSON string
   * @return An instance of ActivationRequest
   */
  public static ActivationRequest fromJson(String jsonString) throws IOException {
    // Goes through the Gson returned by JsonMapper, so validation happens only if this factory is
    // registered there.
    return JsonMapper.getGson().fromJson(jsonString, ActivationRequest.class);
  }

  /**
   * Convert an instance of ActivationRequest to an JSON string
   *
   * @return JSON string
   */
  public String toJson() {
    return JsonMapper.getGson().toJson(this);
  }
}
