package com.pelrizo.support.adp.task

/** An ad task the backend gave: its id and the reward of the next one ("0" for none). */
class AdTask(val taskId: String?, var nextReward: String?)
