/*
 * Replays a session's event names as device commands on a GlobalScope coroutine, running the whole
 * list repeats times and reporting progress and then completion to the listener. execute returns
 * at once.
 */
package com.ixravan.modius.generators.real_sessions

import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.generators.real_sessions.models.RealSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CommandExecutor {
    private val externalScope: CoroutineScope = GlobalScope

    fun execute(realSession: RealSession, deviceDriver: NVDeviceDriverNIBS, listener: CommandExecutorListener) {
        externalScope.launch {
            // Zero repeats or events skips both loops, so onComplete fires at once.
            val totalCommands = realSession.repeats * realSession.events.size
            var commandNumber = 0

            for (i in 0 until realSession.repeats) {
                for (command in realSession.events) {
                    commandNumber++

                    when (command) {
                        "increasePower" -> deviceDriver.increasePowerLevel()
                        "decreasePower" -> deviceDriver.decreasePowerLevel()
                        "unpause", "pause" -> deviceDriver.togglePauseSession()
                    }

                    // progress counts the commands sent before this one
                    val progress = (((commandNumber - 1).toFloat() / totalCommands) * 100).toInt()
                    // With 20 commands the fifth reports 20 and the last 95.
                    listener.onProgress(progress)

                    if (commandNumber % 10 == 0) {
                        delay(2000) // Pause for 2 seconds every 10 commands
                    } else {
                        delay(100) // Normal delay
                    }
                }
            }

            listener.onComplete()
        }
    }

}
