/*
 * Holds a name and two two-level string maps, modes and runtime modes, and gives them a compact
 * custom serialized form. writeExternal writes the name and then each map as an outer count,
 * followed by each key, its inner count and its inner key/value pairs. readExternal reads the same
 * sequence back in the same order, so the two methods must change together.
 */
package com.veltera.as;

import com.veltera.interfaces.runtime.IIDESettings;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.LinkedHashMap;
import java.util.Map;

public class IDESettings implements IIDESettings, Externalizable {
	private String name;
	private Map<String, Map<String, String>> modes;
	private Map<String, Map<String, String>> runtimeModes;

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeUTF(name);
		writeMap(modes, out);
		writeMap(runtimeModes, out);
	}

	/**
	 * A null map is written as count 0, the same as an empty one. Inner maps, keys and values must
	 * be non-null, because their size is read and writeUTF is called on them directly.
	 */
	private void writeMap(Map<String, Map<String, String>> map, ObjectOutput out) throws IOException {
		if (map != null) {
			out.writeInt(map.size());
			for (String k : map.keySet()) {
				out.writeUTF(k);
				Map<String, String> pmap = map.get(k);
				out.writeInt(pmap.size());
				for (String ik : pmap.keySet()) {
					out.writeUTF(ik);
					out.writeUTF(pmap.get(ik));
				}
			}
		} else {
			out.writeInt(0);
		}
	}

	/**
	 * Reads i outer entries. LinkedHashMap keeps them in stream order, and a repeated outer key
	 * replaces the earlier inner map.
	 */
	private void readMap(Map<String, Map<String, String>> map, int i, ObjectInput in) throws IOException {
		for (int j = 0; j < i; j++) {
			String k = in.readUTF();
			Map<String, String> pmap = new LinkedHashMap<String, String>();
			map.put(k, pmap);
			int ni = in.readInt();
			for (int l = 0; l < ni; l++) {
				pmap.put(in.readUTF(), in.readUTF());
			}
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		name = in.readUTF();
		// A count of 0 leaves the field unassigned, so on a newly constructed object both a null
		// and an empty map read back as null.
		int i = in.readInt();
		if (i > 0) {
			modes = new LinkedHashMap<>();
			readMap(modes, i, in);
		}
		i = in.readInt();
		if (i > 0) {
			runtimeModes = new LinkedHashMap<>();
			readMap(runtimeModes, i, in);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Map<String, Map<String, String>> getModes() {
		return modes;
	}

	@Override
	public void setModes(Map<String, Map<String, String>> modes) {
		this.modes = modes;
	}

	@Override
	public Map<String, Map<String, String>> getRuntimeModes() {
		return runtimeModes;
	}

	@Override
	public void setRuntimeModes(Map<String, Map<String, String>> runtimeModes) {
		this.runtimeModes = runtimeModes;
	}
}
