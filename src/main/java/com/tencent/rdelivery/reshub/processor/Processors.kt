package com.tencent.rdelivery.reshub.processor

/** A config fetch: get the config, answer with it. */
fun fetchProcessors(): List<AbsProcessor> = listOf(FetchConfigProcessor(), ReturnFetchedConfigProcessor())

/** A load: get the config, use the local files when they are this version's, else download, check, unzip; save. */
fun loadProcessors(): List<AbsProcessor> = listOf(
    FetchConfigProcessor(),
    LocalCheckProcessor(),
    DownloadProcessor(),
    FileCheckProcessor(),
    UnzipProcessor(),
    UpdateConfigProcessor()
)
