/*
 * Builds a chat session key from two ids. If either id parses to a number in the gid range, that
 * id alone is the key. Otherwise the ids are joined with "|" in an order set by their hash codes,
 * so swapping f and t gives the same key.
 */
package com.ixlevel.whochat.network.websocket.message.data

/**
 * Msg 消息的基类
 */
interface IMsg {

    companion object {

        /**
         * 生成聊天session的id。
         */
        fun generateChatSessionId(f: String, t: String): String {
            val res: String
            if (isGrid(f, t)) {
                // When both ids are gids, f wins.
                res = if (isGid(f)) {
                    f
                } else {
                    t
                }
            } else {
                // Equal hashes cannot set the order, so numeric values decide it, and a
                // non-numeric pair throws instead of returning a key.
                if (f.hashCode() == t.hashCode()) {
                    res = if (isNumeric(f) && isNumeric(t)) {
                        if (f.toLong() > t.toLong()) {
                            "$f|$t"
                        } else {
                            "$t|$f"
                        }
                    } else {
                        throw NumberFormatException()
                    }
                } else {
                    res = if (f.hashCode() > t.hashCode()) {
                        "$f|$t"
                    } else {
                        "$t|$f"
                    }
                }
            }
            return res
        }

        fun isGrid(f: String, t: String): Boolean = if (isGid(f)) {
            true
        } else if (isGid(t)) {
            true
        } else {
            false
        }

        fun isGid(id: String): Boolean {
            val from = id.toLongOrNull()
            return from?.let {
                // Arithmetic shifts accept only 16384 to 16777215; for example 20000 passes, while
                // 100, negatives and non-numbers fail.
                it shr 14 != 0L && it shr 24 == 0L
            } ?: false
        }

        private fun isNumeric(cs: CharSequence): Boolean {
            if (isEmpty(cs)) {
                return false
            }
            val sz = cs.length
            for (i in 0 until sz) {
                if (!Character.isDigit(cs[i])) {
                    return false
                }
            }
            return true
        }

        private fun isEmpty(cs: CharSequence?): Boolean {
            return cs == null || cs.isEmpty()
        }
    }
}
