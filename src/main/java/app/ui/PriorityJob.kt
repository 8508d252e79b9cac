/*
 * Holds a coroutine Job together with its Priority as read-only properties.
 */
package app.ui

import kotlinx.coroutines.Job

class PriorityJob(
    val priority: Priority,
    val job: Job
)
