/*
 * Reads and writes the app's private shared preferences, picking the typed getter or setter from
 * the runtime class of the given value. A string list is stored as a count under the key plus one
 * entry per index, keyed by the key followed by that index.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.annimon.stream.IntStream;

import java.util.ArrayList;
import java.util.List;

public final class PrefsUtils
{
  public static SharedPreferences getPrefs(Context context)
  {
    // The file name is the package name with its dots removed.
    return context.getSharedPreferences(context.getPackageName().replace(".", ""), Context.MODE_PRIVATE);
  }

  public static void remove(Context context, String key)
  {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    editor.remove(key);
    editor.apply();
  }

  public static <T> void putValue(Context context, String key, T value)
  {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    // The checks are independent. A value that is not a Boolean, Integer, String or Float writes
    // nothing, although apply still runs.
    if (value instanceof Boolean)
      editor.putBoolean(key, (boolean) value);
    if (value instanceof Integer)
      editor.putInt(key, (int) value);
    if (value instanceof String)
      editor.putString(key, (String) value);
    if (value instanceof Float)
      editor.putFloat(key, (Float) value);
    editor.apply();
  }

  public static boolean putStringList(Context context, String key, List<String> list)
  {
    SharedPreferences.Editor editor = getPrefs(context).edit();
    // For example, key saved with two items stores saved = 2, saved0 and saved1.
    editor.putInt(key, list.size());
    IntStream.range(0, list.size()).forEach(ListPrefWriter.create(editor, key, list));
    editor.apply();
    return false;
  }

  public static <T> Object getValue(Context context, String key, T value)
  {
    SharedPreferences prefs = getPrefs(context);
    if (value instanceof Boolean)
      return prefs.getBoolean(key, (Boolean) value);
    if (value instanceof Integer)
      return prefs.getInt(key, (Integer) value);
    if (value instanceof String)
      return prefs.getString(key, (String) value);
    if (value instanceof Float)
      return prefs.getFloat(key, (Float) value);
    // Any other default type, including null, returns null.
    return null;
  }

  public static List<String> getStringList(Context context, String key)
  {
    SharedPreferences prefs = getPrefs(context);
    int listSize = prefs.getInt(key, 0);
    // A missing or zero count gives a new empty ArrayList.
    if (listSize != 0)
      return IntStream.range(0, listSize).mapToObj(PrefStringFunction.create(prefs, key)).toList();
    else
      return new ArrayList<>();
  }
}
