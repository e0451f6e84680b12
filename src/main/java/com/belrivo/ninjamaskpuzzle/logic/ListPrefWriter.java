/*
 * Writes one list element per index into a preferences editor, under the key prefix followed by
 * the index; for example, prefix games and index 2 give games2.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.content.SharedPreferences;

import com.annimon.stream.function.IntConsumer;

import java.util.List;

final class ListPrefWriter implements IntConsumer
{
	private final SharedPreferences.Editor editor;
	private final String keyPrefix;
	private final List items;

	private ListPrefWriter (SharedPreferences.Editor editor, String keyPrefix, List items)
	{
		this.editor = editor;
		this.keyPrefix = keyPrefix;
		this.items = items;
	}

	public static IntConsumer create (SharedPreferences.Editor editor, String keyPrefix, List items)
	{
		return new ListPrefWriter(editor, keyPrefix, items);
	}

	@Override
	public void accept (int index)
	{
		// This only stages the value; the caller's editor must still apply it.
		editor.putString(keyPrefix + index, (String) items.get(index));
	}
}
