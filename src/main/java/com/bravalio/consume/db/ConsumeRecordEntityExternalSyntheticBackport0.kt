package com.bravalio.consume.db
