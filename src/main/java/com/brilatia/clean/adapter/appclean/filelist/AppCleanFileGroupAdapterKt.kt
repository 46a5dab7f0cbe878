package com.brilatia.clean.adapter.appclean.filelist
