package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.app.CompanyProducer

/** The app model of a catalog producer: its pid, images and title. */
fun QuadezoCompanyProducer.toCompanyProducer() = CompanyProducer(
        pid = pid,
        images = images.toImages(),
        title = title
)
