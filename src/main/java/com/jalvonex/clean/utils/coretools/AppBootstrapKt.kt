package com.jalvonex.clean.utils.coretools
