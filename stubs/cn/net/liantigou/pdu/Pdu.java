// Stand-in for the unit framework cn.net.liantigou.pdu (the maker's library, not served):
// written from this app's callers. The app's launcher sets both fields before any page runs.
package cn.net.liantigou.pdu;

import cn.net.liantigou.pdu.cmd.Cmd;
import cn.net.liantigou.pdu.dp.Dp;

public class Pdu {
    /** The data pool; the same object as Dp.getInstance(context). */
    public static Dp dp;
    /** The command runner behind Pdu.cmd.run(activity, cmdType, param). */
    public static Cmd cmd;
}
