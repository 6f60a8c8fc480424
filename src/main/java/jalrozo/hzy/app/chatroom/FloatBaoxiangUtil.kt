/*
 * Empty FloatViewUtil singleton; all of its behavior comes from the base class.
 */
package jalrozo.hzy.app.chatroom

import jalrozo.hzy.app.float_.FloatViewUtil

object FloatBaoxiangUtil : FloatViewUtil()
