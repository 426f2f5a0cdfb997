package IxriTra;

import RalvaNex.AssinarXML;
import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;
import RalvaNex.UtilXml;
import RalvaNex.ValidaXml;

import ZaldeTor.GerarXMLCancelamentoNFCe;

import br.inf.portalfiscal.RecepcaoEvento4.TRetEnvEvento;
import br.inf.portalfiscal.RecepcaoEvento4.TRetEvento;
import br.inf.portalfiscal.www.nfe.wsdl.nferecepcaoevento4.NFeRecepcaoEvento4Stub;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

/**
 * Descricao: Classe para cancelar uma NFCe
 */
public class NFCeCancelar {

    // ATRIBUTO
    private String xmlDistribuicao;

    /**
     * Método GerarXML, retorna o XML gerado como uma List de String
     *
     * @param cnpjEmitente               - CNPJ do Emitente
     * @param chaveNF                    - Chave da NFe
     * @param protocoloAutorizacao       - Protolo de Autorização da NFe
     * @param justificativaCancelamento  - Justificativa do cancelamento
     * @return List'String'
     * @throws Exception
     */
    public List<String> gerarXML(String cnpjEmitente, String chaveNF, String protocoloAutorizacao, String justificativaCancelamento) throws Exception{
        // Any failure while building the XML is printed and turned into a null return, so callers
        // must check for null before indexing the list; the declared Exception is never thrown
        // from here.
        try {
            List<String> xml = new GerarXMLCancelamentoNFCe().envio(cnpjEmitente, chaveNF, protocoloAutorizacao, justificativaCancelamento);
            return xml;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Método Assinar Arquivo XML retorna o seguintes valores em uma List<String>.
     * Posição [0] é o XML Assinado
     * Posição [1] é o NFe + XML Assinado
     * @param localGeradoXML
     * @return List'String'
     * @throws Exception
     */
    public List<String> assinar(String localGeradoXML, String ID) throws Exception{
        try {
            // The 6 selects the signing mode used for the cancellation event; inutilization passes
            // 8 instead, so the number must match the kind of document being signed.
            List<String> xmlAssinado  = new AssinarXML().setAssinaXML(localGeradoXML, ID, 6);
            return xmlAssinado;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Método para validação do XML especificando VERSAO
     *
     * @param localXmlAssinado - Local do XML Assinado
     * @return List'String'
     * @throws Exception
     */
    public List<String> validar(String localXmlAssinado) throws Exception{
        try {
            // Validation is run against schema set "2" here, while inutilization uses "4"; the
            // second argument picks the schema version and is not interchangeable.
            List<String> xmlValidado = new ValidaXml().realizaValidacao(localXmlAssinado, "2");
            return xmlValidado;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Método enviar retorna o Retorno em um Objeto TRetEnvEvento
     *
     * @param xmlAssinado - Passa o XML Assinado para enviar
     * @param chaveNFe - Chave do NFe para salvar o XML Retorno com o nome da chave
     * @return TRetEnvEvento
     * @throws Exception
     */
    public TRetEnvEvento transmitir(String xmlAssinado, String chaveNFe) throws Exception {

        // Configura SSL
        new ConfigurarSSL();

        //Transformando em OM
        OMElement ome = AXIOMUtil.stringToOM(xmlAssinado);

        // The signed XML travels as the extra element of the message body, so it must be
        // well-formed or stringToOM fails before any request is made.
        NFeRecepcaoEvento4Stub.NfeDadosMsg dados = new NFeRecepcaoEvento4Stub.NfeDadosMsg();
        dados.setExtraElement(ome);

        // Index 1 asks Servidores for the event-reception endpoint of the configured state and
        // environment, so Servidores must be set up before this call.
        NFeRecepcaoEvento4Stub stub = new NFeRecepcaoEvento4Stub(Servidores.getServidorNFCe(1));
        NFeRecepcaoEvento4Stub.NfeRecepcaoEventoResult result = stub.nfeRecepcaoEvento(dados);

        JAXBContext jaxbContext = JAXBContext.newInstance(TRetEnvEvento.class);
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // The raw response element is serialized back to text and unmarshalled as TRetEnvEvento; a
        // response of another shape makes unmarshal throw.
        StreamSource xmlStreamSource = new StreamSource(new StringReader(result.getExtraElement().toString()));
        JAXBElement<TRetEnvEvento> jaxbElement = unmarshaller.unmarshal(xmlStreamSource, TRetEnvEvento.class);
        TRetEnvEvento tRetEnvEvento = jaxbElement.getValue();

        // SALVA O XML RETORNO
        UtilXml.saveXml(result.getExtraElement().toString(), "NFCeArq/canceladas/retorno/" + chaveNFe + "-nfce.xml");

        // Only a batch answer of 128 carries per-event results worth inspecting; any other status
        // leaves xmlDistribuicao untouched.
        if (tRetEnvEvento.getCStat().equals("128")) {

            for (TRetEvento evento : tRetEnvEvento.getRetEvento()) {

                // An event status of 135 marks an accepted cancellation, and only then is the
                // distribution XML built from the sent and returned XML. With several accepted
                // events the last one wins.
                if (evento.getInfEvento().getCStat().equals("135")) {
                   xmlDistribuicao = UtilXml.GerarProcNFCeCancelamento(chaveNFe,xmlAssinado,result.getExtraElement().toString());
                }
            }
        }

        // The parsed answer is returned whatever its status, so callers must read the status codes
        // themselves.
        return tRetEnvEvento;
    }

    /**
     * Stays null until a transmission in this same instance reaches the 128/135 path.
     */
    public String getXmlDistribuicao() {
        return xmlDistribuicao;
    }

    /***
     * Método para realizar Teste da API
     * @param args
     */
    public static void main(String[] args) {


        try {
            Servidores.setAmbiente("2");
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");
            Servidores.setCertificado("C:\\certificado-teste.pfx");

            String chaveNfe = "15251011222333000181550010000003121100003122";
            String protocolo = "315250000044321";
            String justificativa = "DADOS INCORRETOS";
            String cnpj = "11222333000181";

            //Gerar o XML de Cancelamento
            ArrayList<String> xml = new GerarXMLCancelamentoNFCe().envio(cnpj, chaveNfe, protocolo, justificativa);

            //Assinar o XML de Cancelamento
            List<String> retorno = new NFCeCancelar().assinar(xml.get(0), chaveNfe);
            // Prints each entry of the signing result; this throws if assinar returned null.
            for(String i : retorno){
                System.out.println(i);
            }

            //Validar o XML de Cancelamento
            List<String> validar = new NFCeCancelar().validar(retorno.get(0));
            for(String i : validar){
                System.out.println(i);
            }


            //Enviar o XML de Cancelamento
            TRetEnvEvento retornoTransmissao = new NFCeCancelar().transmitir(retorno.get(1), chaveNfe);
            System.out.println(retornoTransmissao.getCStat());
            System.out.println(retornoTransmissao.getXMotivo());
            if(retornoTransmissao.getCStat().equals("128")){
                for(TRetEvento evento : retornoTransmissao.getRetEvento()){
                    TRetEvento.InfEvento infEvento = evento.getInfEvento();
                    System.out.println(infEvento.getCStat());
                    System.out.println(infEvento.getXMotivo());
                }
            }


        } catch (Exception ex) {
            Logger.getLogger(NFCeCancelar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
