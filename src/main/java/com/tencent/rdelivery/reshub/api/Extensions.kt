package com.tencent.rdelivery.reshub.api

fun Set<String>.filterEmptyString(): Set<String> = filterTo(LinkedHashSet()) { it.isNotEmpty() }
