package cive.HakikiDawaADR.dom;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the dom classes. setModel copies the cursor's current row into the fields named like its
 * columns; getjson gives the fields as a JSONObject (a null field is left out).
 */
public class Modal implements Serializable {

	public Object setModel(Cursor cursor, Object target) {
		// getDeclaredFields gives only the class's own fields, so fields inherited from a parent
		// class are neither filled nor put in the JSON.
		for (Field field : target.getClass().getDeclaredFields()) {
			int column = cursor.getColumnIndex(field.getName());
			// Static fields are class-wide, so a column with a static field's name is skipped.
			if (column < 0 || Modifier.isStatic(field.getModifiers())) continue;
			field.setAccessible(true);
			try {
				// Only int and String fields are filled; a field of any other type keeps its
				// value.
				if (field.getType() == int.class) field.setInt(target, cursor.getInt(column));
				else if (field.getType() == String.class) field.set(target, cursor.getString(column));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return target;
	}

	public JSONObject getjson(Object target) {
		JSONObject json = new JSONObject();
		for (Field field : target.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) continue;
			field.setAccessible(true);
			try {
				json.put(field.getName(), field.get(target));
			} catch (IllegalAccessException | JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return json;
	}
}
