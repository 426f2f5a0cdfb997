/*
 * Sends a signed NFC-e XML to the authorization web service through the Axis2 stub and turns the
 * reply into a JAXB TRetEnviNFe. The expected order is assinar, validar, then inseriTagQrCode,
 * which writes the QR code text into the XML as CDATA, and then transmitir or transmitirMonitor.
 * Both transmit methods take that CDATA back out, rebuild it as an Axiom CDATA node through
 * incluirQRCode, send the lot and save the raw reply. The results come back through fields that
 * the callers read with the getters after each call.
 */
package IxriTra;

import RalvaNex.AssinarXML;
import RalvaNex.GerarProc;
import RalvaNex.Servidores;
import RalvaNex.UtilXml;
import RalvaNex.ValidaXml;

import br.inf.portalfiscal.NfeConsulta4.TRetConsSitNFe;
import br.inf.portalfiscal.nfe.TProtNFe;
import br.inf.portalfiscal.nfe.TRetEnviNFe;
import br.inf.portalfiscal.www.nfe.wsdl.nfeautorizacao4.NFeAutorizacao4Stub;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNode;
import org.apache.axiom.om.OMText;
import org.apache.axiom.om.util.AXIOMUtil;

public class NFCeTransmissao {

	/**
	 * One query helper is shared by both fallback paths. Its getXml is read right after consultar,
	 * so it holds the XML of the most recent query.
	 */
	private NFCeConsultar nFCeConsultar = new NFCeConsultar();
	/**
	 * Set only when an accepted status is seen. It is never reset, so a later call that fails
	 * leaves the value from an earlier call on the same instance.
	 */
	private String XmlNFeProc;
	/**
	 * Holds the last error text. A successful call does not clear it.
	 */
	private String msg;

	/**
	 * Starts false. It becomes true whenever a reply is parsed, even one with an unaccepted
	 * status. It is set back to false only when transmission gives up.
	 */
	private boolean fluxoConcluido;

	/**
	 * Returns null on any exception and leaves the exception message in msg for getMsg.
	 */
	public List<String> assinar(String localGeradoXML, String numeroNFCe) {
		try {
			return new AssinarXML().setAssinaXML(localGeradoXML, numeroNFCe, 5);
		} catch (Exception ex) {
			msg = ex.getMessage();
			return null;
		}
	}

	/**
	 * Same contract as assinar: returns null on failure and stores the message in msg.
	 */
	public List<String> validar(String localXmlAssinado) {
		try {
			return new ValidaXml().realizaValidacao(localXmlAssinado, "1");
		} catch (Exception ex) {
			msg = ex.getMessage();
			return null;
		}
	}
	
	public TRetEnviNFe transmitir(String xmlAssinado, String numeroNFCe, String chaveNFCe) throws Exception {
		try {
	
			// The signed string is split in two. For "...<qrCode><![CDATA[u]]></qrCode>..." the
			// first argument becomes "...<qrCode/>..." and the second becomes "u". Without a
			// qrCode tag, indexOf returns -1 and substring throws, which sends control to the
			// catch block.
			OMElement ome = incluirQRCode(xmlAssinado.substring(0, xmlAssinado.indexOf("<qrCode>")) // Inserir a URL do QrCode no nó QRCode (antes de enviar para a SEFAZ) 
					+ xmlAssinado.substring(xmlAssinado.indexOf("</qrCode>"), xmlAssinado.length())
					.replace("</qrCode>", "<qrCode/>")
					, xmlAssinado.substring(xmlAssinado.indexOf("<qrCode>"), xmlAssinado.indexOf("</qrCode>"))
					.replace("<qrCode><![CDATA[", "")
					.replace("]]>", ""));

			NFeAutorizacao4Stub.NfeDadosMsg nfeDadosMsg = new NFeAutorizacao4Stub.NfeDadosMsg();
			nfeDadosMsg.setExtraElement(ome);
			// A new stub is built on every call, using the address returned by
			// Servidores.getServidorNFCe(5).
			NFeAutorizacao4Stub stub = new NFeAutorizacao4Stub(Servidores.getServidorNFCe(5));
			NFeAutorizacao4Stub.NfeAutorizacaoLoteResult resultEnvio = stub.nfeAutorizacaoLote(nfeDadosMsg);

			// Unmarshal--------------------------------------------------------
			JAXBContext context = JAXBContext.newInstance(TRetEnviNFe.class);
			Unmarshaller unmarshaller = context.createUnmarshaller();
			// The reply element is printed to a string and parsed again with a freshly created
			// JAXBContext.
			TRetEnviNFe tRetEnviNFe = unmarshaller.unmarshal(new StreamSource(new StringReader(
					resultEnvio.getExtraElement().toString())), TRetEnviNFe.class).getValue();

			//XML do retorno do envio
			UtilXml.saveXml(resultEnvio.getExtraElement().toString(), "NFCeArq/envio/retorno/" + numeroNFCe + "-nfe.xml");
		
			// GerarProtNfce runs only for outer cStat "104" with an inner cStat of "100" or "150".
			// For any other status the parsed reply is still returned, and fluxoConcluido is still
			// set to true.
			if (tRetEnviNFe.getCStat().equals("104") && (tRetEnviNFe.getProtNFe().getInfProt().getCStat().equals("100") || 
					tRetEnviNFe.getProtNFe().getInfProt().getCStat().equals("150"))){
				
				XmlNFeProc = new GerarProc().GerarProtNfce(numeroNFCe, chaveNFCe);
			} 
			
			this.fluxoConcluido = true;
			return tRetEnviNFe;
			
		} catch (Exception ex) {
			// Any exception above, including one raised after the request was already sent, leads
			// to polling the status by key. The loop makes 20 attempts and sleeps 750 ms before
			// each query, so it waits at least 15 s before giving up.
			ex.printStackTrace();
			//Se ocorrer algum erro durante o envio da NFCe, tentar efetuar a consulta através do chave.
			for (int tent = 1; tent <= 20; tent++) {
				try {
					Thread.sleep(750);
					
					TRetConsSitNFe consultar = nFCeConsultar.consultar(chaveNFCe);
					
					// An accepted query result is repackaged as a reply with cStat "104", so
					// callers see the same shape as a direct success.
					if(consultar != null && (consultar.getCStat().equals("100") || consultar.getCStat().equals("150"))){
						
						TRetEnviNFe tRetEnviNFe = new TRetEnviNFe();
						tRetEnviNFe.setCStat("104");
						tRetEnviNFe.setXMotivo("Lote processado");
						
						TProtNFe tProtNFe = new TProtNFe();
						TProtNFe.InfProt infProt = new TProtNFe.InfProt();
						
						infProt.setXMotivo(consultar.getProtNFe().getInfProt().getXMotivo());
						infProt.setCStat(consultar.getProtNFe().getInfProt().getCStat());
						infProt.setChNFe(consultar.getProtNFe().getInfProt().getChNFe());
						XMLGregorianCalendar dataRetorno = consultar.getProtNFe().getInfProt().getDhRecbto();
						// The receipt time is copied as a string via toXMLFormat, because this
						// setter takes text and not a calendar.
						infProt.setDhRecbto(dataRetorno.toXMLFormat());
						infProt.setDigVal(consultar.getProtNFe().getInfProt().getDigVal());
						infProt.setId(consultar.getProtNFe().getInfProt().getId());
						infProt.setNProt(consultar.getProtNFe().getInfProt().getNProt());
						infProt.setTpAmb(consultar.getProtNFe().getInfProt().getTpAmb());
						infProt.setVerAplic(consultar.getProtNFe().getInfProt().getVerAplic());
						
						tProtNFe.setInfProt(infProt);
						
						tRetEnviNFe.setProtNFe(tProtNFe);
						//Salvar o nformação obtida através da consulta para simulação de retorno de envio.
						UtilXml.saveXml(nFCeConsultar.getXml(), "NFCeArq/envio/retorno/" + numeroNFCe + "-nfe.xml");
						
						XmlNFeProc = new GerarProc().GerarProtNfce(numeroNFCe, chaveNFCe);
						this.fluxoConcluido = true;
						return tRetEnviNFe;
					
					} else if(consultar != null && (consultar.getCStat().equals("217"))){
						// Status "217" is only logged. Null results and any other status simply
						// move on to the next attempt.
						System.out.println(consultar.getCStat() + " - " + consultar.getXMotivo());
					}
					
				} catch (Exception e2) {
					// Each attempt's exception is swallowed so that the remaining attempts still
					// run.
					e2.printStackTrace();	
				}
			}
			// Reached only after all 20 attempts end without an accepted status.
			msg="Instabilidade na SEFAZ, Nota sera emitida em contingência";
			this.fluxoConcluido = false;
			return null;
		}
	}
	
// Método de transmissão para o Monitor.
	public TRetEnviNFe transmitirMonitor(String xmlAssinado, String numeroNFCe, String chaveNFCe) throws Exception {
		// Sends the lot the same way as transmitir, but on failure it returns null at once, with
		// no polling.
		try {
			OMElement ome = incluirQRCode(xmlAssinado.substring(0, xmlAssinado.indexOf("<qrCode>")) // Inserir a URL do QrCode no nó QRCode (antes de enviar para a SEFAZ) 
					+ xmlAssinado.substring(xmlAssinado.indexOf("</qrCode>"), xmlAssinado.length())
					.replace("</qrCode>", "<qrCode/>")
				    , xmlAssinado.substring(xmlAssinado.indexOf("<qrCode>"), xmlAssinado.indexOf("</qrCode>"))
				    .replace("<qrCode><![CDATA[", "")
				    .replace("]]>", ""));

			NFeAutorizacao4Stub.NfeDadosMsg nfeDadosMsg = new NFeAutorizacao4Stub.NfeDadosMsg();
			nfeDadosMsg.setExtraElement(ome);
			NFeAutorizacao4Stub stub = new NFeAutorizacao4Stub(Servidores.getServidorNFCe(5));
			NFeAutorizacao4Stub.NfeAutorizacaoLoteResult resultEnvio = stub.nfeAutorizacaoLote(nfeDadosMsg);

			// Unmarshal--------------------------------------------------------
			JAXBContext context = JAXBContext.newInstance(TRetEnviNFe.class);
			Unmarshaller unmarshaller = context.createUnmarshaller();
			TRetEnviNFe tRetEnviNFe = unmarshaller.unmarshal(new StreamSource(new StringReader(
					resultEnvio.getExtraElement().toString())), TRetEnviNFe.class).getValue();

			//XML do retorno do envio
			UtilXml.saveXml(resultEnvio.getExtraElement().toString(), "NFCeArq/envio/retorno/" + numeroNFCe + "-nfe.xml");

			if (tRetEnviNFe.getCStat().equals("104") && (tRetEnviNFe.getProtNFe().getInfProt().getCStat().equals("100") || 
					tRetEnviNFe.getProtNFe().getInfProt().getCStat().equals("150"))){
				
				XmlNFeProc = new GerarProc().GerarProtNfce(numeroNFCe, chaveNFCe);
			} else if (tRetEnviNFe.getCStat().equals("104") && (tRetEnviNFe.getProtNFe().getInfProt().getCStat().equals("204"))){
				
				// This branch handles inner status "204". It queries once and, if the query gives
				// "100" or "150", overwrites the parsed reply's protocol fields in place while the
				// outer cStat stays "104". Any exception raised here goes to the catch block
				// below.
				TRetConsSitNFe consultar = nFCeConsultar.consultar(chaveNFCe);
				
				if((consultar.getCStat().equals("100") || consultar.getCStat().equals("150"))){
					
					tRetEnviNFe.getProtNFe().getInfProt().setXMotivo(consultar.getProtNFe().getInfProt().getXMotivo());
					tRetEnviNFe.getProtNFe().getInfProt().setCStat(consultar.getProtNFe().getInfProt().getCStat());
					tRetEnviNFe.getProtNFe().getInfProt().setChNFe(consultar.getProtNFe().getInfProt().getChNFe());
					XMLGregorianCalendar dataRetorno = consultar.getProtNFe().getInfProt().getDhRecbto();
					tRetEnviNFe.getProtNFe().getInfProt().setDhRecbto(dataRetorno.toXMLFormat());
					tRetEnviNFe.getProtNFe().getInfProt().setDigVal(consultar.getProtNFe().getInfProt().getDigVal());
					tRetEnviNFe.getProtNFe().getInfProt().setId(consultar.getProtNFe().getInfProt().getId());
					tRetEnviNFe.getProtNFe().getInfProt().setNProt(consultar.getProtNFe().getInfProt().getNProt());
					tRetEnviNFe.getProtNFe().getInfProt().setTpAmb(consultar.getProtNFe().getInfProt().getTpAmb());
					tRetEnviNFe.getProtNFe().getInfProt().setVerAplic(consultar.getProtNFe().getInfProt().getVerAplic());
					
					//Salvar o nformação obtida através da consulta para simulação de retorno de envio.
					UtilXml.saveXml(nFCeConsultar.getXml(), "NFCeArq/envio/retorno/" + numeroNFCe + "-nfe.xml");
					XmlNFeProc = new GerarProc().GerarProtNfce(numeroNFCe, chaveNFCe);
				} 
			}
			
			this.fluxoConcluido = true;
			return tRetEnviNFe;

		} catch (Exception ex) {
			ex.printStackTrace();
			// Unlike transmitir, a failure here returns null and leaves the retry to the caller.
			this.fluxoConcluido = false;
			msg="Instabilidade na SEFAZ, Tente mais tarde";
			return null;
		}
	}

	/**
	 * Parses the XML and creates a single CDATA text node holding the URL. It then walks
	 * root/NFe/infNFeSupl/qrCode through the root's direct children and adds that node to each
	 * qrCode element it reaches. Non-element children are skipped at every level.
	 */
	private OMElement incluirQRCode(String xml, String urlQRCode) throws XMLStreamException {
		OMElement om = AXIOMUtil.stringToOM(xml);
		OMFactory f = OMAbstractFactory.getOMFactory();
		OMText omt = f.createOMText(urlQRCode, OMNode.CDATA_SECTION_NODE);
		
		Iterator<?> itNfe = om.getChildrenWithLocalName("NFe");
		while (itNfe.hasNext()) {
			Object elementNfe = itNfe.next();
			if (elementNfe instanceof OMElement) {
				OMElement omElementNfe = (OMElement) elementNfe;
				Iterator<?> itInfSupl = omElementNfe.getChildrenWithLocalName("infNFeSupl");
				while (itInfSupl.hasNext()) {
					Object elementInfSupl = itInfSupl.next();
					if (elementInfSupl instanceof OMElement) {
						OMElement  omElementInfSupl = (OMElement) elementInfSupl;
						Iterator<?> itqrCode = omElementInfSupl.getChildrenWithLocalName("qrCode");
						while (itqrCode.hasNext()) {
							Object elementQrCode = itqrCode.next();
							if (elementQrCode instanceof OMElement) {
								OMElement omElementQrCode = (OMElement) elementQrCode;
								omElementQrCode.addChild(omt);
							} 
						}
					}
				}
			}
		}
		
		//altera namespaces
		Iterator<?> children = om.getChildrenWithLocalName("NFe");
		// Second pass over the root's NFe children, adding an xmlns attribute to each one whose
		// local name is "NFe".
		while (children.hasNext()) {
			OMElement omElementNFe = (OMElement)children.next();
			if (omElementNFe != null) {
				if ("NFe".equals(omElementNFe.getLocalName())) {
					omElementNFe.addAttribute("xmlns", "http://www.portalfiscal.inf.br/nfe",null);
				}
			}
		}
		return om;
	}

	// Inserir a URL do QrCode no nó QRCode, posterior a assinatura do XML
	public String inseriTagQrCode(String stringXmlAssinado, String qrCode, String numeroNFCe) throws Exception {
		// replaceAll fills every empty qrCode element with a CDATA section. This is the exact form
		// that the transmit methods later split apart.
		stringXmlAssinado = stringXmlAssinado.replaceAll("<qrCode/>", "<qrCode><![CDATA["+qrCode+"]]></qrCode>");
		
		// Written in UTF-8 to the assinada folder. The writer is not closed if write throws.
		Writer file = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream("NFCeArq/envio/assinada/" + numeroNFCe + "-nfe.xml"), "UTF-8"));
	    file.write(stringXmlAssinado);
	    file.close();
		return stringXmlAssinado;
	}

	/**
	 * Read after a transmit call. It says whether a reply, either real or rebuilt from a query,
	 * was obtained.
	 */
	public boolean isFluxoConcluido() {
		return fluxoConcluido;
	}

	public String getMsg() {
		return msg;
	}
	
	/**
	 * Holds the result of GerarProtNfce from the last accepted transmission, or null if none has
	 * been accepted yet.
	 */
	public String getXmlNFeProc(){
		return XmlNFeProc;
	}
	
	public static void main(String[] args) {		
	}
}
