/*
 * Copies values between objects' public fields and Android ContentValues or Cursor rows using
 * reflection. Reads go through setFieldFromCursor or setFiledFromContentValues into setFieldValue.
 * That method resolves enums by ordinal or by name and hands other types to a FiledValue handler
 * from getFiledMap, looked up by the field's type name or, for extraJson, by field name. Writes go
 * through toContentValues and setContentValuesFromFiled, which store enums as ordinals or names
 * according to a flag, and a non-String extraJson field as Gson JSON. fromCursor(ContentValues,
 * Cursor) copies a raw row with no object involved.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.FiledValue;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.FiledValueBoolean;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.FiledValueByte;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.FiledValueCharacter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.FiledValueDouble;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.FiledValueFloat;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.FiledValueInteger;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.FiledValueLong;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.FiledValueShort;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.FiledValueString;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBField.JsonExtraValuteString;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

public class DBUtils {

    public static final String COL_EXTRA_JGON = "extraJson";

    /**
     * Logs each key and value at verbose level; a key mapped to null makes toString throw
     * NullPointerException.
     */
    public static void logContentValues(ContentValues rowData){
	Set<String> keys_set = rowData.keySet();   
	Iterator<String> it = keys_set.iterator();  
	while(it.hasNext()) {  
	    String key = it.next();  
	    Log.v("TableRowUtils","key = " + key + ", Value = " + rowData.get(key).toString());
	}  
    }
    
    /**
     * getFields returns only public fields, inherited and static ones included, so the isPublic
     * test passes for each; a static field is filled too if a column has its name.
     */
    public static void fromCursor(Object o, Cursor c) {
        Field[] fields = o.getClass().getFields();
        for (Field f: fields) {
            if (Modifier.isPublic(f.getModifiers()))
                setFieldFromCursor(o, f, c);
        }
    }
    
    public static void setFieldFromCursor(Object o, Field f, Cursor cursor) {
	    // Fields are matched to columns by exact name; a field with no column of that name keeps
	    // its current value.
	    int nCursorID = cursor.getColumnIndex(f.getName());
	    if (nCursorID < 0)
	        return;
	    int type = cursor.getType(nCursorID);
        switch (type) {
        // SQL NULL resets the field through its type's FiledValue default; fields of unmapped
        // types are left untouched.
        case Cursor.FIELD_TYPE_NULL:
        {
            setFieldDefaultValue(o, f);
            return;
        }
        // Integer columns arrive as Long for long fields and as Integer otherwise; enum fields
        // treat the Integer as the constant's ordinal.
        case Cursor.FIELD_TYPE_INTEGER:
        {
            if (f.getType() == long.class || f.getType() == Long.class)
                setFieldValue(o, f, cursor.getLong(nCursorID));
            else
                setFieldValue(o, f, cursor.getInt(nCursorID));
            return;
            
        }
        case Cursor.FIELD_TYPE_FLOAT:
        {
            // REAL columns arrive as Double for double fields and as Float for every other field
            // type.
            if (f.getType() == double.class || f.getType() == Double.class)
                setFieldValue(o, f, cursor.getDouble(nCursorID));
            else
                setFieldValue(o, f, cursor.getFloat(nCursorID));
            return;
        }
        case Cursor.FIELD_TYPE_STRING:
        {
            setFieldValue(o, f, cursor.getString(nCursorID));
            return;
        }
        case Cursor.FIELD_TYPE_BLOB: 
        {
            // Blob bytes are decoded into a String with the platform default charset, and a null
            // blob falls back to the type default, as SQL NULL does.
            byte[] blob = cursor.getBlob(nCursorID);
            if (blob == null)
                setFieldDefaultValue(o, f);
            else
                setFieldValue(o, f, new String(blob));
            return;
        }
	}
    }
    
    /**
     * Builds a fresh handler map on every call and applies setDefault only when the field's type
     * name is mapped; access errors are printed, not rethrown.
     */
    private static void setFieldDefaultValue(Object o, Field f) {
        DBUtils dbUtils = new DBUtils();
        Map<String, FiledValue> filedTypeValue = dbUtils.getFiledMap();
        Class<?> type = f.getType();
        try {
            FiledValue filed = filedTypeValue.get(type.getName());
            if (filed != null)
                filed.setDefault(o, f);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every read path ends here: enums are matched by ordinal, then by constant name; other types
     * go to a FiledValue chosen by type name, or by field name for a non-String extraJson; values
     * of unmapped types are ignored.
     */
    private static void setFieldValue(Object o, Field f, Object value) {
        Class<?> type = f.getType();

        try {
            if (type.isEnum()) {
	            // -1 means no ordinal was found, so a value that is neither an Integer nor numeric
	            // text falls through to the name match below.
	            int ordinal = -1;
	            Object[] objs = type.getEnumConstants();
	            if (value instanceof Integer) {
		            ordinal = (Integer)value;
	            } else { // 兼容性
		            // Numeric text such as "2", or a Long read back from ContentValues, becomes an
		            // ordinal; a parse failure is swallowed and leaves ordinal at -1.
		            try {
			            String typeString = String.valueOf(value);
			            ordinal = Integer.parseInt(typeString);
		            } catch (Exception e) {

		            }
	            }
	            // Example with constants {A, B, C}: value 1 picks B; value 5 or -1 goes to the
	            // name loop, where "C" would pick C and anything else leaves the field unchanged.
	            if (ordinal >= 0 && ordinal < objs.length) {
		            f.set(o, objs[ordinal]);
	            } else {
		            for (Object obj: objs) {
			            // Comparing with the raw value means only a String can match, and it is
			            // matched against toString, so an enum that overrides toString is matched
			            // by that text.
			            if (obj.toString().equals(value)) {
				            f.set(o, obj);
				            break;
			            }
		            }
	            }
            } else {
                // A String extraJson is stored as plain text, so only other types are parsed as JSON.
                if (f.getName().equals(COL_EXTRA_JGON) && type != String.class) {
                    // The lookup uses the field name, the key under which getFiledMap registers
                    // the JSON extra handler.
                    Map<String, FiledValue> filedTypeValue = getFiledMap();
                    FiledValue filed = filedTypeValue.get(f.getName());
                    if (filed != null)
                        filed.setValue(o, f, value);
                } else {
                    Map<String, FiledValue> filedTypeValue = getFiledMap();
                    FiledValue filed = filedTypeValue.get(type.getName());
                    if (filed != null)
                        filed.setValue(o, f, value);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Maps Class.getName() results, primitive names like int and wrapper names like
     * java.lang.Integer, to the same handler, plus the extraJson field name. A new map and new
     * handlers are made on each call; a field whose type is not in the map, such as a custom class
     * or an array, is never set.
     */
    public static Map<String, FiledValue> getFiledMap() {
        Map<String, FiledValue> filed = new HashMap<String, FiledValue>();
        filed.put("byte", new FiledValueByte());
        filed.put("java.lang.Byte", new FiledValueByte());
        filed.put("short", new FiledValueShort());
        filed.put("java.lang.Short", new FiledValueShort());
        filed.put("int", new FiledValueInteger());
        filed.put("java.lang.Integer", new FiledValueInteger());
        filed.put("long", new FiledValueLong());
        filed.put("java.lang.Long", new FiledValueLong());
        filed.put("boolean", new FiledValueBoolean());
        filed.put("java.lang.Boolean", new FiledValueBoolean());
        filed.put("char", new FiledValueCharacter());
        filed.put("java.lang.Character", new FiledValueCharacter());
        filed.put("float", new FiledValueFloat());
        filed.put("java.lang.Float", new FiledValueFloat());
        filed.put("double", new FiledValueDouble());
        filed.put("java.lang.Double", new FiledValueDouble());
        filed.put("java.lang.String", new FiledValueString());

        filed.put(COL_EXTRA_JGON, new JsonExtraValuteString());


        return filed;
    }
    
    /**
     * Fills each public field from the key with the same name; a missing key passes null on to
     * setFieldValue, and an enum field is then left unchanged.
     */
    public static void fromContentValues(Object obj, ContentValues values) {
        Field[] fields = obj.getClass().getFields();
        for (Field f: fields) {
            if (Modifier.isPublic(f.getModifiers()))
                setFiledFromContentValues(obj, f, values);
        }
    }
    
    /**
     * Copies each column of the cursor's current row into values, so the cursor must already be on
     * a row; integers become Long, REAL is read as Float, and SQL NULL columns or null blobs are
     * skipped, leaving their keys absent.
     */
    public static void fromCursor(ContentValues values ,Cursor cursor) {
	for(int i = 0 ; i < cursor.getColumnCount() ; i++) {
	    int nFileType = cursor.getType(i);
	    switch(nFileType) {
	    case(Cursor.FIELD_TYPE_STRING):
		values.put(cursor.getColumnName(i), cursor.getString(i));
		break;
	    case(Cursor.FIELD_TYPE_FLOAT):
	    	// Reading REAL through getFloat cuts the value to float precision.
	    	values.put(cursor.getColumnName(i), cursor.getFloat(i));
		break;
	    case(Cursor.FIELD_TYPE_INTEGER):
		values.put(cursor.getColumnName(i), cursor.getLong(i));
		break;
	    case(Cursor.FIELD_TYPE_BLOB):
	        byte[] data = cursor.getBlob(i);
	        if(data != null) 
	            values.put(cursor.getColumnName(i), data);
		break;
	    }
	}
    }

    /**
     * Builds ContentValues from public instance fields only, skipping static and transient ones;
     * enumIsString chooses between storing enum text and ordinals.
     */
    public static ContentValues toContentValues(Object obj, boolean enumIsString) {
        ContentValues values = new ContentValues();
        Field[] fields = obj.getClass().getFields();
        for (Field f: fields) {
            int modifier = f.getModifiers();
            if(Modifier.isPublic(modifier) && !Modifier.isStatic(modifier) && !Modifier.isTransient(modifier))
            {
                setContentValuesFromFiled(obj, f, values, enumIsString);
            }
        }
        return values;
    }

    public static void setContentValuesFromFiled(Object object, Field filed, ContentValues values, boolean enumIsString)
    {
        // The generic type's toString gives names like "int" or "class java.lang.String", which
        // the comparisons below depend on; a generic type such as List<String> renders differently
        // and reaches the later branches.
        String typeName = filed.getGenericType().toString(); // 获取属性的类型
        try {
            if (filed.getType().isEnum() ) {
                // With enumIsString, the constant's toString text is stored ("null" for a null
                // field); otherwise its index in getEnumConstants is stored, e.g. 2 for the third
                // constant, and a null field adds no key.
                if (enumIsString) {
	                Object ret = filed.get(object);
	                values.put(filed.getName(), String.valueOf(ret));
                }
                else {
	                Object[] valueOf = filed.getType().getEnumConstants();
	                Object obj = filed.get(object);
	                for (int i = 0; i < valueOf.length; i++) {
		                if (valueOf[i].equals(obj)) {
			                values.put(filed.getName(), i);
			                break;
		                }
	                }
                }
            } else if (typeName.equals("class java.lang.String")) { // 如果type是类类型，则前面包含"class "，后面跟类名
                Object ret = filed.get(object);
                if (ret != null)
                    values.put(filed.getName(), String.valueOf(ret));
                else
                    values.put(filed.getName(), ""); // 为null时写入空字符串
            } else if (typeName.equals("int") || typeName.equals("class java.lang.Integer")) {
                Object ret = filed.get(object);
                // A null wrapper adds no key instead of storing SQL NULL, so an insert uses the
                // column's DEFAULT.
                if (ret != null)
                    values.put(filed.getName(), (Integer) ret);
            } else if (typeName.equals("long") || typeName.equals("class java.lang.Long")) {
                Object ret = filed.get(object);
                if (ret != null)
                    values.put(filed.getName(), (Long) ret);
            } else if (typeName.equals("boolean") || typeName.equals("class java.lang.Boolean")) {
                Object ret = filed.get(object);
                if (ret != null)
                    values.put(filed.getName(), (Boolean) ret);
            } else if (filed.getName().equals(COL_EXTRA_JGON)) { // 额外的数据类型默认写为json 传递
                // Reached only for a field named extraJson that is not an enum, String, int, long
                // or boolean; a null value adds no key.
                Object ret = filed.get(object);
                if (ret != null)
                    values.put(filed.getName(), new Gson().toJson(ret));
            } else {
                // Every other type, including float, double, short and char, is stored as its
                // String.valueOf text, so a null reference becomes the text "null".
                values.put(filed.getName(), String.valueOf(filed.get(object)));
            }

        } catch (Exception e) {
            // Any reflection or cast failure is printed and only this field is skipped; values
            // keeps every other entry.
            e.printStackTrace();
        }
    }
    
    public static void setFiledFromContentValues(Object obj, Field filed, ContentValues values)
    {
        // Values written by toContentValues round-trip here: ordinals arrive as Integer and enum
        // text as String, and setFieldValue handles both.
        Object value = values.get(filed.getName());
        setFieldValue(obj, filed, value);
    }
}
