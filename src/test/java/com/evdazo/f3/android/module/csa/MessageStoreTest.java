/*
 * Saves chat messages through MessageManager into a Robolectric SQLite database, then reads them
 * back with the paging query, the max and min id lookups, a guid-based confirm and a delete. The
 * message table for app 7 and user "abc" is created before each test. The helpers fix the app,
 * user and customer service 3, so the assertions compare only ids, text and flags.
 */
package com.evdazo.f3.android.module.csa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.f3.android.util.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat store, used as a chat screen uses it: app id 7, user "abc", customer service 3. */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void createTable() {
		// The first test calls this again after saving, to show that a repeated create keeps the
		// stored rows.
		CsaDatabase.createNewsTable(7, "abc", new DataBaseHelper(context).getWritableDatabase(), false);
	}

	private static ChatMsgItem item(int msgId, boolean incoming) {
		ChatMsgItem item = new ChatMsgItem();
		item.setMsgId(msgId);
		item.setCsId(3);
		item.setComMeg(incoming);
		// The text carries the id, so a read-back text shows which save a row came from.
		item.setMsgStr("消息" + msgId);
		return item;
	}

	private List<ChatMsgItem> read(int sinceId, int count, boolean more) {
		// Results come back in ascending id order. They end at sinceId when more is false, and
		// stop below it when more is true.
		return MessageManager.getMessageListFromDB(context, 7, 3, sinceId, count, more, "abc");
	}

	private static List<Integer> msgIds(List<ChatMsgItem> items) {
		List<Integer> ids = new ArrayList<>();
		for (ChatMsgItem item : items) {
			ids.add(Integer.valueOf(item.getMsgId()));
		}
		return ids;
	}

	@Test
	public void createsTheTableOfAnAppAndUserOnceWithItsImageColumn() {
		ChatMsgItem picture = item(1, true);
		picture.setImgurl("http://img.example/1.png");
		assertTrue(MessageManager.saveMessageToDB(context, Arrays.asList(picture), 7, "abc"));
		createTable();

		SQLiteDatabase db = new DataBaseHelper(context).getReadableDatabase();
		// The table name is built from 690590, the app id 7 and the user "abc".
		Cursor cursor = db.rawQuery("select csa_img_url from csa1_message_table_690590_7_abc", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("http://img.example/1.png", cursor.getString(0));
		cursor.close();
		db.close();
	}

	@Test
	public void storesAndPagesMessagesOldestFirst() {
		List<ChatMsgItem> items = new ArrayList<>();
		// Ids are saved from 10 down to 1, with the even ids incoming, so the ascending order of
		// the reads comes from the store.
		for (int msgId = 10; msgId >= 1; msgId--) {
			items.add(item(msgId, msgId % 2 == 0));
		}
		assertTrue(MessageManager.saveMessageToDB(context, items, 7, "abc"));
		// With sinceId 8 and count 3, more=false gives 6, 7, 8, while more=true starts below 8 and
		// gives 5, 6, 7.
		assertEquals(Arrays.asList(6, 7, 8), msgIds(read(8, 3, false)));
		assertEquals(Arrays.asList(5, 6, 7), msgIds(read(8, 3, true)));

		ChatMsgItem again = item(5, true);
		again.setMsgStr("重复");
		assertTrue(MessageManager.saveMessageToDB(context, Arrays.asList(again, item(11, false)), 7, "abc"));
		// Reading 7 messages up to 11 gives ids 5 to 11. Id 5 keeps its first text and its
		// outgoing flag (5 is odd), so a duplicate id does not replace the stored row.
		List<ChatMsgItem> read = read(11, 7, false);
		assertEquals("消息5", read.get(0).getMsgStr());
		assertFalse(read.get(0).isComMeg());
		assertTrue(read.get(1).isComMeg());
		assertNull(read.get(1).getName());

		assertEquals("11", MessageManager.getMaxId(context, 7, 3, "abc"));
		assertEquals(11, MessageManager.getMaxMsgId(context, 7, 3, "abc"));
		assertEquals("1", MessageManager.getMinId(context, 7, 3, "abc"));
		// Customer service 4 has no messages, and its max id reads "0".
		assertEquals("0", MessageManager.getMaxId(context, 7, 4, "abc"));
		assertEquals("", MessageManager.getMinId(context, 7, 4, "abc"));
	}

	@Test
	public void confirmsASentMessageAndDeletesOne() {
		ChatMsgItem sent = item(900001, false);
		MessageManager.saveMessageToDB(context, Arrays.asList(item(5, true), sent), 7, "abc");

		// The row saved under 900001 takes message id 6 and reads back with status 1.
		assertTrue(MessageManager.updateMsgIdAndConIdByGuid(context, 7, 6, "900001", 1, "abc"));
		List<ChatMsgItem> read = read(100, 10, false);
		assertEquals(Arrays.asList(5, 6), msgIds(read));
		assertEquals(1, read.get(1).getStatus());

		// getMaxId now returns "6", and deleting that id leaves only 5.
		assertTrue(MessageManager.deletemsgFromDBByMsgId(context, MessageManager.getMaxId(context, 7, 3, "abc"), 7, "abc"));
		assertEquals(Arrays.asList(5), msgIds(read(100, 10, false)));
	}
}
