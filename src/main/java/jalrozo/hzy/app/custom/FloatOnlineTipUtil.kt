/*
 * A second singleton of FloatViewUtil, separate from FloatMsgUtil, with no added members.
 */
package jalrozo.hzy.app.custom

import jalrozo.hzy.app.float_.FloatViewUtil

object FloatOnlineTipUtil : FloatViewUtil()
