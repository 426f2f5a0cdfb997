/*
 * JAXB registry that creates the distribution reply type and its nested batch and zipped-document
 * classes, so that a JAXB context built on this package can create them while unmarshalling.
 */
package br.inf.portalfiscal.NFeDistribuicaoDFe;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	public ObjectFactory() {
	}

	public RetDistDFeInt createRetDistDFeInt() {
		return new RetDistDFeInt();
	}

	public RetDistDFeInt.LoteDistDFeInt createRetDistDFeIntLoteDistDFeInt() {
		return new RetDistDFeInt.LoteDistDFeInt();
	}

	public RetDistDFeInt.LoteDistDFeInt.DocZip createRetDistDFeIntLoteDistDFeIntDocZip() {
		return new RetDistDFeInt.LoteDistDFeInt.DocZip();
	}
}
