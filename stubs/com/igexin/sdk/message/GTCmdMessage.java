// Stand-in for the GeTui push SDK's GTCmdMessage (not the library's code), written from the app's
// callers, which take it as a parameter and read nothing from it.
package com.igexin.sdk.message;

/** The result of a command sent to the push service. */
public class GTCmdMessage {
}
