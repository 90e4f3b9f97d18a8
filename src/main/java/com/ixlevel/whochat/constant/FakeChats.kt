/*
 * Provides mutable top-level sample data: a list of four chat entries and a list of sixteen
 * messages. In the messages, rows whose sender ID is currentID use TEXT_ME or IMG_ME, while rows
 * from "00001" use TEXT or IMG, so the view type marks which side sent each row. TIME rows carry
 * an empty ID and name and put the timestamp, as decimal milliseconds, in the fourth argument,
 * where other rows carry message text. Both lists are var ArrayLists, so callers can add, remove
 * or replace entries or swap the whole list.
 */
package com.ixlevel.whochat.constant


import com.ixlevel.whochat.data.items.ChatEntryData
import com.ixlevel.whochat.data.items.MessageData
import com.ixlevel.whochat.data.items.MessageItemViewType

/**
 * Built once when this file's class loads; each timestamp is the wall-clock time in
 * milliseconds at that moment.
 */
var fakeChats: ArrayList<ChatEntryData> =
    arrayListOf(
        ChatEntryData(
            "0001",
            "Tony",
            "",
            "What about we go to swimming?",
            "Tony",
            System.currentTimeMillis(),
            true,
            1
        ),
        ChatEntryData(
            "0002",
            "小明",
            "",
            "你们看看现在的行情？？What about we go to swimming?",
            "Tony",
            System.currentTimeMillis(),
            false,
            1
        ),
        ChatEntryData(
            "0003",
            "天下无双大群",
            "",
            "Hello 大家好！！！！你们看看现在的行情？？What about we go to swimming?",
            "Tony",
            System.currentTimeMillis(),
            true,
            1
        ),
        ChatEntryData(
            "0004",
            "OKR",
            "",
            "绩效考核开始了！大家好好加班！为主效力！",
            "Tony",
            System.currentTimeMillis(),
            true,
            1
        )
    )

/**
 * Declared above fakeMessages so it is already set when those rows are built; reassigning it later
 * leaves the IDs already stored in those rows unchanged.
 */
var currentID: String = "9527"
/**
 * The first row is a TIME row with a wall-clock stamp 2,550,000 ms (42.5 minutes) before
 * load. The later TIME row uses wall-clock time at load, so the two stamps are comparable.
 */
var fakeMessages: ArrayList<MessageData> = arrayListOf(
    MessageData("", "", MessageItemViewType.TIME.type, (System.currentTimeMillis() - 2550000).toString(), "", ""),
    MessageData("00001", "Tony", MessageItemViewType.TEXT.type, "近来好么", "", ""),
    MessageData(currentID, "老宋", MessageItemViewType.TEXT_ME.type, "非常棒啊，你怎么样？", "", ""),
    MessageData("00001", "Tony", MessageItemViewType.TEXT.type, "还行吧，不怎么样。就那样！", "", ""),
    MessageData(currentID, "老宋", MessageItemViewType.TEXT_ME.type, "那是哪样？", "", ""),
    MessageData("00001", "Tony", MessageItemViewType.TEXT.type, "别问了，问就不是样！", "", ""),
    MessageData("00001", "Tony", MessageItemViewType.IMG.type, "别问了，问就不是样！", "", ""),
    MessageData(currentID, "老宋", MessageItemViewType.TEXT_ME.type, "行吧。那你保重吧。", "", ""),
    MessageData("", "", MessageItemViewType.TIME.type, System.currentTimeMillis().toString(), "", ""),


    MessageData("00001", "Tony", MessageItemViewType.TEXT.type, "近来好么", "", ""),
    MessageData(currentID, "老宋", MessageItemViewType.TEXT_ME.type, "非常棒啊，你怎么样？", "", ""),
    MessageData("00001", "Tony", MessageItemViewType.TEXT.type, "还行吧，不怎么样。就那样！", "", ""),
    MessageData(currentID, "老宋", MessageItemViewType.TEXT_ME.type, "那是哪样？", "", ""),
    MessageData("00001", "Tony", MessageItemViewType.TEXT.type, "别问了，问就不是样！", "", ""),
    MessageData(currentID, "老宋", MessageItemViewType.TEXT_ME.type, "行吧。那你保重吧。", "", ""),
    MessageData(currentID, "老宋", MessageItemViewType.IMG_ME.type, "行吧。那你保重吧。", "", ""),
)
